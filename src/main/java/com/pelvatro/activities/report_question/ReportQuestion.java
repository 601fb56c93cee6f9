/*
 * Lets the user report a problem with one quiz question. onCreate reads the question and its
 * answer list from the launching intent and shows them read-only, with the correct answer
 * revealed. A tap on the send button posts the trimmed message and the question UID as a JSON
 * request. The reply arrives through onSuccess or onFailure, and both close the progress dialog.
 * The activity finishes on success, or at once in onCreate when either extra is missing.
 */
package com.pelvatro.activities.report_question;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.listeners.utils.JsonResponseCallback;

import com.pelvatro.quiz.components.views.AnswersBoard;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.components.views.QuestionBoard;
import com.pelvatro.quiz.models.Answer;
import com.pelvatro.quiz.models.Question;
import com.felinkotek.superenglishspanishbible.R;

import app.helpers.AppDataHelper;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportQuestion extends BaseView implements View.OnClickListener, JsonResponseCallback {

    /**
     * Built in onCreate only after the extras check passes. It is shown when a report is sent and
     * dismissed in both response callbacks.
     */
    public ProgressDialog progressDialog;
    public Question question;
    public List<Answer> answers;
    public EditText message;

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceBundle){
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.report_question);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Bundle args = getIntent().getExtras();

        if (args != null) {
            // Both extras must be present. If only one is there, both fields stay null and the
            // check below closes the screen.
            if (args.containsKey("question") && args.containsKey("answer")) {
                this.question = args.getParcelable("question");
                this.answers = args.getParcelableArrayList("answer");
            }
        }


        // This also catches keys that are present but hold null, so every later use of question
        // and answers can assume non-null values.
        if (this.question == null || this.answers == null) {
            AppDataHelper.showToast(this, getResources().getString(R.string.item_not_found));
            finish();
            return;
        }

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.please_wait));

        QuestionBoard questionBoard = findViewById(R.id.question_board);
        AnswersBoard board = findViewById(R.id.answers_board);

        questionBoard.initializeQuestionBoard(this.question);
        board.initializeAnswerOptions(this.answers);

        // Marks the correct answer, so the reporter can see which answer the app treats as right.
        board.showAnswer();

        this.message = findViewById(R.id.message);
        findViewById(R.id.send_report).setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.send_report){

            // Whitespace-only text counts as empty. For example, "   " trims to "", so the toast
            // appears and no request is sent.
            if(this.message.getText().toString().trim().isEmpty()){
                AppDataHelper.showToast(this, getResources().getString(R.string.fill_all_forms));
            }

            else{
                this.progressDialog.show();

                // proceed with network call
                JSONObject jsonObject = new JSONObject();
                // A JSONException only prints a trace. The request is still sent with whatever
                // fields were put before the failure.
                try{
                    jsonObject.put("action", "questions@reportQuestion");
                    JSONObject data = new JSONObject();
                    data.put("question_uid", this.question.getQuestionUID());
                    data.put("message", this.message.getText().toString().trim());
                    jsonObject.put("data", data);
                }
                catch(JSONException e){
                    e.printStackTrace();
                }
                AppDataHelper.sendRequest(jsonObject, this);
            }
        }
    }


    @Override
    public void onSuccess(JSONObject object) {
        this.progressDialog.dismiss();
        AppDataHelper.showToast(this, getResources().getString(R.string.feedback_sent_successfully));
        // The screen closes only after the server accepts the report.
        finish();
    }

    @Override
    public void onFailure(VolleyError error) {
        this.progressDialog.dismiss();
        // The screen stays open with the typed message kept, so the user can tap send again.
        AppDataHelper.showToast(this, getResources().getString(R.string.error_has_occured));
    }
}
