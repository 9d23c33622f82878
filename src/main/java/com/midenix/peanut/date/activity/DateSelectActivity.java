/*
 * Lets the user pick a date type or a date time, either from a picker view or by typing up to 10
 * characters, and returns the text to the caller. The intent's type extra chooses which picker is
 * shown: 1 for type, 2 for time. Picking fills the text box, clearing the text resets the active
 * picker, and confirming with non-empty text sets RESULT_OK with the content and type before
 * closing.
 */
package com.midenix.peanut.date.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.date.view.DateSelectTimeView;
import com.midenix.peanut.date.view.DateSelectTypeView;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 选择约会的类型，约会的时间
 */
public class DateSelectActivity extends BaseActivity implements View.OnClickListener{
    private NavigationBar navigationBar;
    private TextView confirmButton;
    EditText inputEdit;
    ImageView deleteButton;
    DateSelectTypeView typeView;
    DateSelectTimeView timeView;
    /**
     * 1 when choosing a type and 2 when choosing a time; read from the launching intent and sent
     * back with the result.
     */
    int selectType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date_type);
        navigationBar=(NavigationBar)findViewById(R.id.date_select_type_navigationbar);
        confirmButton=(TextView)findViewById(R.id.ate_select_type_confirm);
        inputEdit=(EditText)findViewById(R.id.invitation_question_edit);
        deleteButton=(ImageView)findViewById(R.id.date_select_delete);
        // Hidden until the box has text; the text watcher keeps it in step.
        deleteButton.setVisibility(View.GONE);
        typeView=(DateSelectTypeView)findViewById(R.id.date_select_type);
        timeView=(DateSelectTimeView)findViewById(R.id.date_select_time);
        
        navigationBar.setLeftBtnOnClickListener(this);
        confirmButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});//限制10个字
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    deleteButton.setVisibility(View.VISIBLE);
                }else{
                    deleteButton.setVisibility(View.GONE);
                    // Emptying the box, whether by the delete button or by hand, resets the
                    // visible picker's selection to 0.
                    if(selectType==1){
                        typeView.setSelect(0);
                    }else if(selectType==2){
                        timeView.setSelect(0);
                    }
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
        
        typeView.setListener(new DateSelectTypeView.OnItemCheckedListener() {
            @Override
            public void onCheck(String name) {
                // The chosen name replaces the text and the cursor moves to its end so further
                // typing appends; the length filter also applies to setText, so a name longer than
                // 10 characters is cut to 10.
                inputEdit.setText(name);
                Editable etext = inputEdit.getText();
                Selection.setSelection(etext, etext.length());
            }
        });
        timeView.setListener(new com.midenix.peanut.date.view.DateSelectTimeView.OnItemCheckedListener() {
            
            @Override
            public void onCheck(String name) {
                inputEdit.setText(name);
                Editable etext = inputEdit.getText();
                Selection.setSelection(etext, etext.length());
            }
        });
        
        Intent intent=getIntent();
        // With no intent, selectType stays 0, no title or hint is set, and neither picker's
        // visibility is changed.
        if(intent==null)return;
        // A missing extra defaults to 1, the type picker.
        selectType=intent.getIntExtra("type", 1);
        if(selectType==1){
            typeView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            navigationBar.setmCenterTitle("选择约会类型");
            inputEdit.setHint("请选择约会类型");
        }else if(selectType==2){
            typeView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            navigationBar.setmCenterTitle("选择约会时间");
            inputEdit.setHint("请选择约会时间");
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.navi_left_btn:
            finish(0);
            break;
        
        case R.id.ate_select_type_confirm:
            finish(1);
            break;
        case R.id.date_select_delete:
            // Clearing through setText triggers the text watcher, which hides this button and
            // resets the picker.
            inputEdit.setText("");
            break;
        }
    }
    
    
    /**
     * 
     * @param type 0.不改变之前的数值，直接退出 1.确认，将设置的数值返回给开启此activity的类
     */
    @Override
    public void finish(int type) {
        // Type 0 leaves without a result; on confirm an empty box also closes without setting one,
        // so the caller gets no RESULT_OK. Example: confirming with Friday night in the box
        // returns that text under content and selectType under type.
        if(type==0){
            finish();
        }else{
            String content=inputEdit.getText().toString();
            if(content.length()>0){
                Intent intent=new Intent();
                intent.putExtra("content", content);
                intent.putExtra("type", selectType);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
    
    /**
     * Hides the soft keyboard from the window after finishing so it does not stay open over the
     * previous screen; peekDecorView returns null if no decor view was created, and the step is
     * then skipped.
     */
    @Override
    public void finish() {
        super.finish();
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

}
