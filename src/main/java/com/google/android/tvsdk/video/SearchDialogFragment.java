/*
 * Shows a search dialog with a text field above two child fragments that share one container: a
 * suggestion list and a results list. Each text change shows the suggestion list, hides the
 * results list, shows or hides the clear button, and refreshes suggestions for the new text.
 * Choosing a suggestion or pressing the keyboard's search action saves the keyword, then switches
 * to the results list, hides the soft keyboard and starts a fresh search.
 */
package com.google.android.tvsdk.video;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.greendao.ApplicationModules;

import com.blankj.utilcode.util.KeyboardUtils;
import androidx.fragment.app.DialogFragment;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class SearchDialogFragment extends DialogFragment {

    public static SearchDialogFragment newInstance() {
        return new SearchDialogFragment();
    }

    public SuggestFragment mSuggest;
    public SearchFragment mSearch;

    /**
     * Both child fragments are created once per dialog instance, so onCreateView adds the same two
     * objects that the callbacks later show, hide and query.
     */
    public SearchDialogFragment() {
        mSuggest = SuggestFragment.newInstance();
        mSearch = SearchFragment.newInstance();
    }

    @BindView(R.id.tvSearch)
    public EditText tvSearch;
    @BindView(R.id.btnClose)
    public ImageButton btnClose;
    @BindView(R.id.btnBack)
    public ImageButton btnBack;

    @OnClick(R.id.btnBack)
    public void onClickBack() {
        dismiss();
    }

    @OnTextChanged(R.id.tvSearch)
    public void afterTextChanged(Editable editable) {
        // Any edit, including clearing the field, brings the suggestion list back in front of the
        // results.
        FragmentUtils.showHide(mSuggest, mSearch);
        if(!TextUtils.isEmpty(editable.toString())) {
            btnClose.setVisibility(View.VISIBLE);
        } else {
            btnClose.setVisibility(View.GONE);
        }
        mSuggest.updateSuggestions(editable.toString());
    }

    @OnClick(R.id.btnClose)
    public void onClickClose() {
        // Setting empty text fires the text-change handler, which hides this button and reloads
        // suggestions for an empty key.
        tvSearch.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog spans the full width and 70% of screen height, with the multiplication done
        // first: a height of 1080 gives 7560 / 10 = 756.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 7 / 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_dialog, container);
        ButterKnife.bind(this, view);
        FragmentUtils.add(getChildFragmentManager(), mSuggest, R.id.container);
        FragmentUtils.add(getChildFragmentManager(), mSearch, R.id.container);
        // Tapping a suggestion takes the same path as the keyboard's search action: the keyword is
        // saved first and then searched.
        mSuggest.setItemClickListener((keyword) -> {
            ApplicationModules.getInstance().getGreenDAOHelper().saveSearch(keyword);
            performSearch(keyword);
        });

        return view;
    }

    private void performSearch(String keyword) {
        FragmentUtils.showHide(mSearch, mSuggest);
        KeyboardUtils.hideSoftInput(getActivity());
        // Status 0 makes the results fragment treat this as a new keyword, so it stores the
        // keyword, resets paging and shows progress.
        mSearch.search(keyword, 0);
    }

    @OnEditorAction(R.id.tvSearch)
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String keyword = tvSearch.getText().toString();
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A keyword made only of spaces is ignored, but a valid keyword is saved and searched
            // untrimmed. Returning false for other actions or blank input leaves the event to the
            // default handling.
            if (!TextUtils.isEmpty(keyword.trim())) {
                ApplicationModules.getInstance().getGreenDAOHelper().saveSearch(keyword);
                performSearch(keyword);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
