/*
 * Binds six views of the preview layout to the fragment's fields by resource id, after the base
 * fragment's own bindings. On unbind it sets those fields back to null, so the fragment keeps no
 * views after its layout is gone.
 */
package com.cyderen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.R;

public class AuctionPreviewFragment$$ViewBinder<T extends AuctionPreviewFragment>
        extends BaseJiaDeFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Base bindings run first, so the parent fragment's fields are set before this class's
        // own.
        super.bind(finder, target, source);
        // findRequiredView throws if the id is missing from the inflated layout; castView then
        // casts the view to the field's declared type, PullRecyclerView here.
        target.plvDataList = finder.castView(finder.findRequiredView(source, R.id.plv_list, "field 'plvDataList'"), R.id.plv_list, "field 'plvDataList'");
        target.preview_et_searchtype = finder.castView(finder.findRequiredView(source, R.id.preview_et_searchtype, "field 'preview_et_searchtype'"), R.id.preview_et_searchtype, "field 'preview_et_searchtype'");
        target.preview_et_search = finder.castView(finder.findRequiredView(source, R.id.preview_et_search, "field 'preview_et_search'"), R.id.preview_et_search, "field 'preview_et_search'");
        target.preview_iv_cleantext = finder.castView(finder.findRequiredView(source, R.id.preview_iv_cleantext, "field 'preview_iv_cleantext'"), R.id.preview_iv_cleantext, "field 'preview_iv_cleantext'");
        target.preview_listview = finder.castView(finder.findRequiredView(source, R.id.preview_listview, "field 'preview_listview'"), R.id.preview_listview, "field 'preview_listview'");
        target.relative_all_up = finder.castView(finder.findRequiredView(source, R.id.relative_all_up, "field 'relative_all_up'"), R.id.relative_all_up, "field 'relative_all_up'");
    }

    @Override
    public void unbind(T target) {
        // The parent's fields are released first, then these six.
        super.unbind(target);
        target.plvDataList = null;
        target.preview_et_searchtype = null;
        target.preview_et_search = null;
        target.preview_iv_cleantext = null;
        target.preview_listview = null;
        target.relative_all_up = null;
    }
}
