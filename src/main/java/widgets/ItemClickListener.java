/*
 * A ListView that is its own item click listener, registered in the constructor. A tap looks up
 * the tapped question's text in the activity's extraAnswersMap and shows the answer in a new
 * dialog. Its onTouch asks the touched view's parent not to intercept.
 */
package widgets;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.rashifalvishal.FullscreenActivity;

import core.DialogButtonListener;

import java.util.ArrayList;

/**
 * The answers list: tapping a question shows its answer from extraAnswersMap.
 */
public class ItemClickListener extends ListView implements View.OnTouchListener, AdapterView.OnItemClickListener {
    public FullscreenActivity activity;
    public ArrayList items;
    public AnswerListFragment listFragment;
    public ArrayAdapter baseAdapter;
    public boolean showingEmpty;

    public ItemClickListener(FullscreenActivity activity) {
        super(activity);
        this.activity = activity;
        setOnItemClickListener(this);
    }

    /** Adds the title as the list's header. */
    public void setTitle(String title) {
        TextView header = new TextView(getContext());
        header.setText(title);
        // Added as not selectable, so taps on the header never reach onItemClick. Each call adds
        // one more header.
        addHeaderView(header, null, false);
    }

    /** Keeps the dialog from taking the list's scroll gestures. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // false lets the list handle the touch as usual.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the header-wrapped adapter, so a position that counts the
        // header still maps to the right item.
        String question = String.valueOf(parent.getItemAtPosition(position));
        // The lookup needs the exact question text, and a missing key gives the fallback message.
        String answer = activity.extraAnswersMap.get(question);
        new AlertDialog.Builder(activity).setTitle(question)
                .setMessage(answer != null ? answer : "This question has no answer yet.")
                .setPositiveButton(2131755069, new DialogButtonListener(1)).show();
    }
}
