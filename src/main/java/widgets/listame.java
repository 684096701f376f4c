package widgets;

import androidx.fragment.app.Fragment;

/**
 * Holds the answers list and its items (arguments "items").
 */
public class listame extends Fragment {
    public ItemClickListener listView;

    public listame(int contentLayoutId) {
        super(contentLayoutId);
    }
}
