/*
 * Tests ReportQuestion, started with a Question and a list of two Answers as intent extras, the
 * second answer marked correct. One test sends a typed message and checks that the server recorded
 * exactly one report holding the question uid and message, and that the screen closed with a
 * success toast. Another shows that a whitespace message is refused locally without a request. The
 * last opens the screen with no extras and expects it to close at once.
 */
package com.pelvatro.activities.report_question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.felinkotek.superenglishspanishbible.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatro.TestServer;
import com.pelvatro.quiz.components.views.AnswersBoard;
import com.pelvatro.quiz.models.Answer;
import com.pelvatro.quiz.models.Question;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reporting a quiz question, started with the extras the quiz hands it. */
@RunWith(RobolectricTestRunner.class)
public class ReportQuestionTest {
    @Rule
    public TestServer server = new TestServer();

    private ReportQuestion open() {
        Gson gson = new Gson();
        ArrayList<Answer> answers = new ArrayList<>();
        answers.add(gson.fromJson("{\"answer\":\"Moses\"}", Answer.class));
        answers.add(gson.fromJson("{\"answer\":\"Noah\",\"correct\":true}", Answer.class));
        // question and answer are the extra keys the screen reads; leaving out question is the
        // case the last test covers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportQuestion.class)
                .putExtra("question", gson.fromJson("{\"questionUID\":\"q-7\",\"question\":\"Who built the ark?\"}", Question.class))
                .putParcelableArrayListExtra("answer", answers);
        return Robolectric.buildActivity(ReportQuestion.class, intent).setup().get();
    }

    @Test
    public void sendsTheTypedMessageWithTheQuestion() {
        ReportQuestion activity = open();
        assertEquals("Who built the ark?", ((TextView) activity.findViewById(R.id.question_board)).getText().toString());
        AnswersBoard board = activity.findViewById(R.id.answers_board);
        // One child view per answer passed in.
        assertEquals(2, board.getChildCount());
        // Index 1 is the answer marked correct; its row is expected to carry a plain color
        // background.
        assertTrue(board.getChildAt(1).getBackground() instanceof ColorDrawable);

        ((EditText) activity.findViewById(R.id.message)).setText("Two answers are right");
        activity.findViewById(R.id.send_report).performClick();
        // The server's report list is read straight after this wait, so waiting for isFinishing
        // also has to cover the network round trip.
        TestServer.await(activity::isFinishing);
        List<JsonObject> reports = server.server.getQuestionReports();
        assertEquals(1, reports.size());
        assertEquals("q-7", reports.get(0).get("question_uid").getAsString());
        assertEquals("Two answers are right", reports.get(0).get("message").getAsString());
        assertEquals("Feedback sent successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAnEmptyMessage() {
        ReportQuestion activity = open();
        ((EditText) activity.findViewById(R.id.message)).setText("   ");
        activity.findViewById(R.id.send_report).performClick();
        // Idle so that any work the click posted would already have run before asserting that
        // nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Zero recorded reports shows the blank message is caught before any request is made.
        assertEquals(0, server.server.getQuestionReports().size());
    }

    @Test
    public void closesWithAMessageWhenTheQuestionIsMissing() {
        ReportQuestion activity = Robolectric.buildActivity(ReportQuestion.class).setup().get();
        // Built without extras, the activity is already finishing once setup returns.
        assertTrue(activity.isFinishing());
        assertEquals("Item not found", ShadowToast.getTextOfLatestToast());
    }
}
