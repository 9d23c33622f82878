/*
 * Requests the re-append template list, or authorizes one chosen template, through NetworkDataApi
 * with this presenter as the callback, then passes results to the chat-auth view. Responses are
 * routed by request path, and the progress dialog is closed after both success and failure.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.response.AppendTemplateResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.widget.IChatAuthView;

public class AppendAuthPresenter extends Presenter {
    public static final String TAG = AppendAuthPresenter.class.getSimpleName();

    private IChatAuthView view;
    private String      userId;

    public AppendAuthPresenter(IChatAuthView view) {
        userId = "";
        this.view = view;
        // The empty default above is overwritten here by the current user's id.
        userId = MyApplication.getInstance().getUser_2().getUserId();
    }

    public void getReAppendTemplate() {
        NetworkDataApi.getReAppendTemplate(this);
    }

    public void authorizeReAppendTemplate(String templateId) {
        NetworkDataApi.authorizeReAppendTemplate(templateId, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse data) {
        // These branches run only when the base presenter returns false for this response.
        if (!super.onSuccess(url, data)) {

            if (url == "/female/authorization/getReAppendTemplate.gg") {
                if (data instanceof AppendTemplateResponse) {
                    // A null or empty template list leads to no view callback.
                    if (((AppendTemplateResponse) data).getTemplate() != null
                            && ((AppendTemplateResponse) data).getTemplate().size() > 0) {
                        view.onReAppendTemplateDataSucc(((AppendTemplateResponse) data)
                                .getTemplate());
                    }
                }
            } else if (url == "/female/authorization/authorizeReAppendTemplate.gg") {
                if (data instanceof BaseResponse) {
                    // Only isSucceed equal to 1 counts as a successful authorization; other values
                    // are ignored.
                    if (data.getIsSucceed() == 1) {
                        view.onAuthAppendTemplateDataSucc();
                    }
                }
            }
        }
        // Runs whether or not a branch matched, so every success callback closes the dialog.
        DialogUtils.closeProgressFragment();
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException exception) {
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, exception);
    }

    @Override
    public boolean onStart(String url) {
        return false;
    }
}
