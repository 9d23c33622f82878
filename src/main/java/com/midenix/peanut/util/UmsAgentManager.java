package com.midenix.peanut.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;

/**
 * Counts the app's analytics events, one named counter each, and logs them.
 */
public class UmsAgentManager {

    private static final String TAG = "UmsAgentManager";

    static void event(String name) {
        SharedPreferences events = UIUtils.getContext().getSharedPreferences("ums_events", Context.MODE_PRIVATE);
        events.edit().putInt(name, events.getInt(name, 0) + 1).apply();
        LogUtil.i(TAG, name);
    }

    public static void enterPhoneVerifyInRegist() {
        event("enterPhoneVerifyInRegist");
    }

    public static void enterSelectTopicInRegist() {
        event("enterSelectTopicInRegist");
    }

    public static void selectTopicInRegist(int count) {
        event("selectTopicInRegist_" + count);
    }

    public static void toHomeActivityInRegist() {
        event("toHomeActivityInRegist");
    }

    public static void enterCommendGrilsInRegist() {
        event("enterCommendGrilsInRegist");
    }

    public static void commendGrilsInRegist() {
        event("commendGrilsInRegist");
    }

    public static void openSearchConditionPage() {
        event("openSearchConditionPage");
    }

    public static void findLasqToLoverLetter() {
        event("findLasqToLoverLetter");
    }

    public static void categoryPublish() {
        event("categoryPublish");
    }

    /** The publish screen was opened. */
    public static void openReleaseActivity() {
        event("openReleaseActivity");
    }

    /** Send was pressed before a topic was chosen. */
    public static void toastChoseTopic() {
        event("toastChoseTopic");
    }

    /** Photos were uploaded from the pair screen's condition (1) or its second prompt (2). */
    public static void SpeeddatingPhoto(int from) {
        event("SpeeddatingPhoto_" + from);
    }

    /** The user answered a love letter from userId. */
    public static void openLoverLetter(String userId) {
        event("openLoverLetter");
    }

    public static void mySpaceHello() {
        event("mySpaceHello");
    }

    public static void mySpacePublish() {
        event("mySpacePublish");
    }

    /** The auto-reply offer was shown after many praises. */
    public static void showAutoWindow() {
        event("showAutoWindow");
    }

    public static void clickAllAuto() {
        event("clickAllAuto");
    }

    public static void clickIfAuto() {
        event("clickIfAuto");
    }

    /** Auto-reply to praises was granted. */
    public static void grantAutoSucc() {
        event("grantAutoSucc");
    }

    /** The feed of all users' dynamics was opened. */
    public static void arriveHomePage() {
        event("arriveHomePage");
    }

    /** The poster's dynamics shown on a dynamic's detail page. */
    public static void DeclineInDynamic() {
        event("DeclineInDynamic");
    }

    /** The poster's space shown on a dynamic's detail page. */
    public static void DeclineInSpace() {
        event("DeclineInSpace");
    }

    /** The speed-pair page dealt a round of cards. */
    public static void SpeeddatingFlipCARDS() {
        event("SpeeddatingFlipCARDS");
    }

    /** The interests were filled in from the speed-pair condition page. */
    public static void SpeeddatingInterest() {
        event("SpeeddatingInterest");
    }

    /** A speed-pair card, the user userId, was swiped left. */
    public static void SpeeddatingLeft(String userId) {
        event("SpeeddatingLeft");
    }

    /** A speed-pair match was opened in the chat. */
    public static void SpeeddatingChat() {
        event("SpeeddatingChat");
    }

    /** The user chose to play with a speed-pair match. */
    public static void SpeeddatingTaPlay() {
        event("SpeeddatingTaPlay");
    }

    /** From the game with a match: to the chat, on to the next card, or on with the game. */
    public static void SpeeddatingTaPlayChat() {
        event("SpeeddatingTaPlayChat");
    }

    public static void SpeeddatingTaPlayNext() {
        event("SpeeddatingTaPlayNext");
    }

    public static void SpeeddatingTaPlayContinue() {
        event("SpeeddatingTaPlayContinue");
    }

    /** A pay prompt was shown at the place named from. */
    public static void showPayDialog(String from) {
        event("showPayDialog_" + from);
    }

    /** The user went from a pay prompt at from to the store. */
    public static void openStore(String from) {
        event("openStore_" + from);
    }

    public static void cancelPayDialog(String from) {
        event("cancelPayDialog_" + from);
    }

    /** The advertisement in the list at from was tapped. */
    public static void adVerOnclick(String from) {
        event("adVerOnclick_" + from);
    }

    public static void clientMeetProcess() {
        event("clientMeetProcess");
    }

    public static void selectfemaleInMeetActivity(String userId) {
        event("selectfemaleInMeetActivity");
    }

    public static void userEvent(String name) {
        event(name);
    }

    public static void femaleInterMeetActivity(String userId) {
        event("femaleInterMeetActivity");
    }

    public static void clickMeetDialogButton() {
        event("clickMeetDialogButton");
    }
    /** The publish button of a page was tapped. */
    public static void homePublish() {
        event("homePublish");
    }

    /** A named event of a screen. */
    public static void umsAgentShowJianKang(Context context, String name) {
        event(name);
    }

    /** The publish button of my dynamics was tapped. */
    public static void clickPublishMyDynamic() {
        event("clickPublishMyDynamic");
    }

    /** A topic's page opened the list of who is online in it. */
    public static void clickOnline() {
        event("clickOnline");
    }

    /** A dynamic's share (一起玩) button was tapped. */
    public static void clickDynamicShare() {
        event("clickDynamicShare");
    }

    /** The topic came into view in the topic list. */
    public static void browseTopicExposed(int topicId) {
        event("browseTopicExposed_" + topicId);
    }

    /** The topic's publish button in the topic list was tapped. */
    public static void clickTopicAction(String topicId) {
        event("clickTopicAction_" + topicId);
    }

    /** The topic was opened from the topic list. */
    public static void clickTopicFromList(int topicId) {
        event("clickTopicFromList_" + topicId);
    }

    /** A video of the user's space (topicId, topicName, the poster uid) was played. */
    public static void videoPlayCounts(String topicId, String topicName, String uid) {
        event("videoPlayCounts");
    }

    /** The notify list's "liked me" header was tapped. */
    public static void clickMyFans() {
        event("clickMyFans");
    }

    /** The notify list's "looked at me" header was tapped. */
    public static void clickMyVisitor() {
        event("clickMyVisitor");
    }

    /** The avatar of a dynamic's publisher was tapped in the liked dynamics. */
    public static void clickDynamicPeopleHead() {
        event("clickDynamicPeopleHead");
    }

    /** 找Ta玩 was tapped on a liked dynamic. */
    public static void clickDynamilikeMePlay() {
        event("clickDynamilikeMePlay");
    }

    /** A woman's chat authorization opened the pay page, from the chat with userId. */
    public static void enterPayH5(String userId) {
        event("enterPayH5_" + userId);
    }

    /** A woman answered a man in her chat authorization. */
    public static void replyPolicyMsg() {
        event("replyPolicyMsg");
    }

    /** An urging template was sent while its authorization box showed. */
    public static void sendAuthAppendTemplate() {
        event("sendAuthAppendTemplate");
    }

    /** The authorization box of the urging templates was shown. */
    public static void showAuthAppendCount() {
        event("showAuthAppendCount");
    }

    /** The WeChat certification dialog was shown, from where (e.g. "message"). */
    public static void showIDNoDialog(String from) {
        event("showIDNoDialog_" + from);
    }

    /** The start of a reward was tapped on the man's reward pages. */
    public static void clickTeaseNow() {
        event("clickTeaseNow");
    }

    /** The reward themes were loaded for the man to choose. */
    public static void createTeaseTheme() {
        event("createTeaseTheme");
    }

    /** A woman tapped to answer a reward. */
    public static void clickGetReward() {
        event("clickGetReward");
    }

    /** A reward of the theme contentId was shown to a woman. */
    public static void themeDisplayFemale(String contentId) {
        event("themeDisplayFemale_" + contentId);
    }

    /** An interest was tapped in the interest greeting of the user's space. */
    public static void OpInterestHiIcon(String userId) {
        event("OpInterestHiIcon");
    }

    /** An interest greeting was sent from a dynamic's page. */
    public static void OpInterestHiDetails(String userId) {
        event("OpInterestHiDetails");
    }

    /** An interest greeting was sent from a user's space. */
    public static void OpInterestHiSpace(String userId) {
        event("OpInterestHiSpace");
    }

    /** An interest greeting reached the server. */
    public static void SucceedInterestHi() {
        event("SucceedInterestHi");
    }
}
