/*
 * Thin model layer for the lover-letter feature: each method forwards a callback to
 * NetworkDataApi. Three of them first pack their arguments into a string-keyed map that is handed
 * over with it. Every method is void, so callers get results only through the NetWorkCallBack.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.loverletter.LoverLetterBean;
import com.midenix.peanut.loverletter.ReleaseLoverLetter;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoverLetterModelImpl{




    public void checkFemaleHasLetter(NetWorkCallBack callBack){
         NetworkDataApi.getInstance().checkFemaleHasLetter(callBack);

    }

    public void replyLetter(NetWorkCallBack callBack,LoverLetterBean bean){
        NetworkDataApi.getInstance().replyLoverLetter(callBack, bean);
    }


    public void getLoverLetter(NetWorkCallBack callBack){
        NetworkDataApi.getInstance().getLoverLetter(callBack);
    }

    public void initLoverLetter(NetWorkCallBack callBack){
        NetworkDataApi.getInstance().initLoverLetter(callBack);
    }

    /**
     * Copies the seven fields of the release object under keys of the same names; a HashMap keeps
     * any null field as a null value.
     */
    public void releaseLoverLetter(ReleaseLoverLetter releaseLoverLetter, NetWorkCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("videoTextId",releaseLoverLetter.videoTextId);
        map.put("voiceTextId",releaseLoverLetter.voiceTextId);
        map.put("voiceId",releaseLoverLetter.voiceId);
        map.put("videoId",releaseLoverLetter.videoId);
        map.put("text1",releaseLoverLetter.text1);
        map.put("text2",releaseLoverLetter.text2);
        map.put("faceIcon",releaseLoverLetter.faceIcon);
        NetworkDataApi.getInstance().releaseLoverLetter(map, callBack);
    }

    public void uploadVideoToServer(String videoPath, String imagePath,int time, NetWorkCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("time",time);
        // The list order is fixed, video path first and image path second, while the duration
        // travels in the map.
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(videoPath);
        paths.add(imagePath);
        // This goes through the static upload method, not the getInstance() object used by the
        // other methods.
        NetworkDataApi.loverLetterUploadVideo(map, paths, callBack);
    }

    /**
     * Arguments are renamed on the way: msgId goes under "type", toUserId under "fromUserId" and
     * voiceTime under "content".
     */
    public void ansVideoQA(int msgId,int msgType,long toUserId,String voiceTime,NetWorkCallBack callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type",msgId);
        map.put("msgType",msgType);
        map.put("fromUserId",toUserId);
        map.put("content",voiceTime);
        NetworkDataApi.getInstance().answerVideoQA(map,callBack);
    }
}
