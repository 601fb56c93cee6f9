/*
 * Opens the winner details screen for one quiz winner. The click starts WinnerDetailsActivity with
 * the QuizWinner under the "winner" extra, which requires QuizWinner to be Serializable or
 * Parcelable for putExtra to accept it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.activities.WinnerDetailsActivity;
import com.pelvatro.quiz.models.QuizWinner;

public final class WinnerClickListener implements View.OnClickListener {
    public final QuizWinner winner;
    public final MainActivity activity;

    public WinnerClickListener(MainActivity activity, QuizWinner winner) {
        this.activity = activity;
        this.winner = winner;
    }

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = this.activity;
        QuizWinner quizWinner = this.winner;
        Intent intent = new Intent(mainActivity, WinnerDetailsActivity.class);
        intent.putExtra("winner", quizWinner);
        mainActivity.startActivity(intent);
    }
}
