package com.app.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.tvsdk.schedule.FragmentSearchDetail;
import com.google.android.utils.base.LBaseFragment;
import com.nfmedia.ohotivi.R;

import com.blankj.utilcode.util.FragmentUtils;

public class SearchFragment extends LBaseFragment
{
    @BindView(R.id.etSearchProgramQuery)
    public EditText etSearchProgramQuery;
    public FragmentSearchDetail searchDetailFragment = FragmentSearchDetail.newInstance("");
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FragmentUtils.add(getChildFragmentManager(), searchDetailFragment, R.id.container);
    }

    @OnClick(R.id.btSearchProgram)
    public void onClick(View view) {
        searchDetailFragment.setKeyword(etSearchProgramQuery.getText().toString());
    }
    @OnEditorAction(R.id.etSearchProgramQuery)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchDetailFragment.setKeyword(etSearchProgramQuery.getText().toString());
            return true;
        }
        return false;
    }
}
