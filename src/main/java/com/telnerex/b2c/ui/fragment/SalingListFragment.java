/*
 * Shows a paged, pull-to-refresh list of CenterProduct items. onCreateView builds the views, shows
 * the loading dialog and requests the first page through loadProducts. SalingListRefreshListener,
 * SalingListResponseHandler and SalingListItemClickListener read and write this fragment's
 * package-private fields directly. products is the one list shared with the adapter, and page is
 * the next page to request, which goes up only after a response that carries data. When a request
 * finishes, the handler's onFinish hides the dialog, updates the empty view and ends the refresh
 * indicator.
 */
package com.telnerex.b2c.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.adapter.CenterProductAdapter;
import com.telnerex.b2c.model.CenterProduct;
import com.telnerex.b2c.net.acc.CenterProductListAcc;
import com.telnerex.b2c.net.requestparams.CommListParams;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SalingListFragment extends BaseFragment {
    PullToRefreshListView listView;
    CenterProductAdapter adapter;
    LoadingDialog loadingDialog;
    private LinearLayout emptyView;
    List<CenterProduct> products = new ArrayList<CenterProduct>();
    /**
     * Page numbers start at 1. A pull-down resets this to 1, and that makes the response handler
     * clear products instead of appending to it.
     */
    int page = 1;
    @Override
   
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs onCreateView to have run, because emptyView and listView are assigned there. The
     * response handler calls this when a request finishes, so a null or empty products shows the
     * empty layout in place of the list.
     */
    final void updateEmptyState(){
    	if(products == null || products.size() == 0){
    		emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
    	}else{
    		emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
    	}
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	loadingDialog = new LoadingDialog(getActivity(), false, null);
        View view = inflater.inflate(R.layout.fr_product_list, container, false);
        emptyView = (LinearLayout) view.findViewById(R.id.iv_product_empty);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_product);
        listView.setMode(PullMode.BOTH);
        listView.setOnRefreshListener(new SalingListRefreshListener(this));
        ListView lv = listView.getRefreshableView();
        lv.setOnItemClickListener(new SalingListItemClickListener(this));
        // The refresh indicator starts here and stays on until SalingListResponseHandler.onFinish
        // calls onRefreshComplete.
        listView.setRefreshing();
        // The adapter gets the same products instance, so rows the handler adds appear after
        // notifyDataSetChanged.
        adapter = new CenterProductAdapter(getActivity(), products);
        lv.setAdapter(adapter);
        
        loadingDialog.show();
        loadProducts();
        return view;
    }
    
    /**
     * Requests whatever page is stored at the time of the call and leaves page unchanged; only
     * SalingListResponseHandler.handleResult advances it.
     */
    final void loadProducts(){
    	CommListParams params = new CommListParams();
    	params.setPage(page);
    	SalingListResponseHandler handler = new SalingListResponseHandler(this);
        CenterProductListAcc acc= new CenterProductListAcc(params, handler);
        acc.access();
    }

}
