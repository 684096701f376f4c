/*
 * Checks the ask prompt's two fields and pushes the pair as one JSON object to userQueriesRef. The
 * same instance, as the ValueListener, receives the database answer and reports it with a toast on
 * the main thread. One instance thus serves both the click and its request.
 */
package core;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zenrarix.rashifalvishal.FullscreenActivity;

import database.ValueListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * The ask prompt's submit button: saves the name and question under UserQueries. An empty field
 * saves nothing and says so.
 */
public class QuerySubmitListener implements DialogInterface.OnClickListener, ValueListener {
    private final FullscreenActivity activity;
    private final EditText nameInput, questionInput;

    public QuerySubmitListener(FullscreenActivity activity, EditText nameInput, EditText questionInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.questionInput = questionInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming first means a field of only spaces counts as empty and is refused.
        String name = nameInput.getText().toString().trim();
        String question = questionInput.getText().toString().trim();
        if (name.isEmpty() || question.isEmpty()) {
            Toast.makeText(activity, "Please enter your name and your question", Toast.LENGTH_SHORT).show();
            return;
        }
        // push sends a POST in the background. A non-200 reply or a network error arrives at
        // onCancelled instead of onDataChange.
        activity.userQueriesRef.push(new JSONObject(Map.of("name", name, "question", question)), this);
    }

    @Override
    public void onDataChange(String key, Object value) {
        Toast.makeText(activity, "Your question has been sent", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Exception error) {
        Toast.makeText(activity, "Your question could not be sent", Toast.LENGTH_SHORT).show();
    }
}
