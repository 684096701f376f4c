package widgets;

import androidx.fragment.app.Fragment;

/**
 * Holds the answers list and its items (arguments "items").
 */
public class AnswerListFragment extends Fragment {
    public ItemClickListener listView;

    public AnswerListFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
