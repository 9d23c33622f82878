/*
 * Shows question-and-answer rows for the user id passed in the intent, fetched once in onCreate,
 * with unanswered rows placed before answered ones. When that id matches the stored user id,
 * tapping a row opens an editor through IntentUtils. The edited answer that comes back is merged
 * into the answers list by question id and remembered. The list is shared by the network callback,
 * the adapter and the result handling. Leaving by the back key or the bar's left button goes
 * through finishWithResult, which returns the last edit and an answered count.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.TalkUserAnswer;
import com.midenix.peanut.model.response.GetUserTalkQaResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class EditorQuestionActivity extends BaseActivity {

    private ListView listView;
    /**
     * Ordered list that the adapter renders. It is filled by the fetch callback and reordered in
     * onActivityResult, so list positions always match rows.
     */
    List<TalkUserAnswer> answers;
    QuestionAdapter adapter;
    /**
     * Last answer returned by the editor. It stays null until an edit comes back, and
     * finishWithResult sets a result only when it is non-null.
     */
    private TalkUserAnswer editedAnswer;
    /**
     * True only when the intent's id equals the stored user id. It gates both row taps and the
     * edit icon.
     */
    boolean isSelf ;
    private String targetUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_question);

        Intent intent = getIntent();
        targetUserId = intent.getStringExtra("KEY_TO_USERID");
        // Calling equals on targetUserId is guarded, so a missing extra gives false instead of
        // throwing.
        isSelf = targetUserId != null && targetUserId.equals(UserPreference.getUserId());

        answers = new ArrayList<>();
        adapter = new QuestionAdapter();

        // With an empty or missing id no request is made and the list stays empty. A non-numeric
        // id makes Long.parseLong throw NumberFormatException.
        if (!StringUtils.isEmpty(targetUserId)) {
            NetworkDataApi.getInstance().getUserTalkQa(Long.parseLong(targetUserId), new NetWorkCallBack() {

                @Override
                public final boolean onStart(String url) {
                    return false;
                }

                @Override
                public final boolean onLoading(String url, long count, long current, boolean isUploading) {
                    return false;
                }

                @Override
                public final boolean onSuccess(String url, Object result) {
                    // The instanceof test alone already rejects null. A non-null result of another
                    // type shows the same failure toast.
                    if (null != result && result instanceof GetUserTalkQaResponse) {
                        GetUserTalkQaResponse response = (GetUserTalkQaResponse) result;
                        if (response.isSuccessful()) {
                            List<TalkUserAnswer> answerList = response.getContent();
                            // Unanswered questions first, then the answered ones
                            List<TalkUserAnswer> list1 = new ArrayList<TalkUserAnswer>();
                            // Two passes keep the server order inside each group. For example A
                            // (answered), B (no answer), C (no id) becomes B, C, A. The conditions
                            // are exact complements, so each item lands once.
                            for ( TalkUserAnswer answer : answerList){
                                if (StringUtils.isEmpty(answer.get_id())||StringUtils.isEmpty(answer.getAnswer())){
                                    list1.add(answer);
                                }
                            }
                            for ( TalkUserAnswer answer : answerList){
                                if (!StringUtils.isEmpty(answer.get_id())&&!StringUtils.isEmpty(answer.getAnswer())){
                                    list1.add(answer);
                                }
                            }

                            // Appends rather than replaces, which is fine because onCreate starts
                            // only one request.
                            answers.addAll(list1);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToolsUtil.showLongToast("获取小编专访问题失败");
                        }
                    }else{
                        ToolsUtil.showLongToast("获取小编专访问题失败");
                    }
                    return false;
                }

                @Override
                public final boolean onFailure(String url, HttpException error) {
                    ToolsUtil.showLongToast("获取小编专访问题失败");
                    return false;
                }
            });
        }
        listView = (ListView) findViewById(R.id.lv_editor_questions);
        listView.setAdapter(adapter);
        // Positions index answers directly, since getCount reads the same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isSelf) {
                    IntentUtils.toEditAndLabel(EditorQuestionActivity.this, answers.get(position), 8212);
                }
            }
        });

        NavigationBar mNavigationBar = (NavigationBar) findViewById(R.id.navigation);
        mNavigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	 finishWithResult();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other code pair falls straight through to super.
        if (requestCode == 4422
                && resultCode == 8212) {
            TalkUserAnswer answer = data.getParcelableExtra("KEY_EDITE_TEXT");
            if (answer != null) {
                // Matches on question id, copies the new answer text into the list item and moves
                // that item to the end. The break matters: removing during a for-each would
                // otherwise throw ConcurrentModificationException on the next step.
                for (TalkUserAnswer answer1 : answers) {
                    if (answer1.getQuestionId().equals(answer.getQuestionId())) {
                        answer1.setAnswer(answer.getAnswer());
                        answers.remove(answer1);
                        answers.add(answer1);
                        adapter.notifyDataSetChanged();
                        // Keeps the returned object, not the list item.
                        editedAnswer = answer;
                        break;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final class QuestionAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return answers == null ? 0 : answers.size();
        }

        @Override
        public final Object getItem(int position) {
            return answers.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches child views only for new rows. Recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_editor_question, parent);
                holder.questionView = (TextView) convertView
                        .findViewById(R.id.tv_question);
                holder.answerView = (TextView) convertView
                        .findViewById(R.id.tv_answer);
                holder.answerButton = (TextView) convertView
                        .findViewById(R.id.btn_answer);
                holder.editButton = (ImageView) convertView.findViewById(R.id.iv_edit_action);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TalkUserAnswer value = answers.get(position);
            // An empty question leaves whatever text the recycled row already held.
            if (!StringUtils.isEmpty(value.getQuestion())) {
                holder.questionView.setText(value.getQuestion());
            }
            if (!StringUtils.isEmpty(value.getAnswer())) {
                holder.answerView.setText(value.getAnswer());
                holder.answerView.setVisibility(View.VISIBLE);
                holder.answerButton.setVisibility(View.GONE);
                if (isSelf) {
                    holder.editButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Unanswered rows show the answer button and always hide the edit icon.
                holder.answerView.setVisibility(View.GONE);
                holder.answerButton.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView skips repeated findViewById calls.
     */
    final class ViewHolder {
        public TextView questionView;
        public TextView answerView;
        public TextView answerButton;
        public ImageView editButton;
    }
    /**
     * Counts items with a non-empty answer. For example, 5 items with 3 answered sends KEY_COUNT 3
     * with result code 4424. If nothing was edited, it finishes without setting a result.
     */
    final void finishWithResult() {
        if (editedAnswer != null) {
            int count = 0;
            for (TalkUserAnswer answer : answers) {
                if (!StringUtils.isEmpty(answer.getAnswer()))
                    count++;
            }

            Intent intent = new Intent();
            intent.putExtra("KEY_EDITE_TEXT", editedAnswer);
            intent.putExtra("KEY_COUNT", count);
            setResult(4424, intent);
        }
        EditorQuestionActivity.this.finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes back through finishWithResult and returns true, so default back handling does not
        // also finish without the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
