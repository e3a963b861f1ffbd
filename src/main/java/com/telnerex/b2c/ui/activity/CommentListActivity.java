/*
 * Shows the comments of one feed item in a pull-to-refresh list and lets the user post a comment
 * or a reply. Pages of results are added to the shared comments list that the adapter draws, and
 * page holds the next page to fetch. A pull down or a new post resets page to 1 and rebuilds the
 * list. The loading and reloadPending flags keep list requests one at a time. Tapping a row makes
 * that author the reply target, and tapping blank space or scrolling clears it. On finish the
 * change in comment count and the first two comments go back to the caller, as a result or as a
 * broadcast.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.adapter.CommentListAdapter;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Comment;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.net.acc.CommentCreateAcc;
import com.telnerex.b2c.net.acc.CommentListAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CommentRequsetParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.util.KeyboardListener;
import com.telnerex.b2c.util.SoftKeyboardHelper;
import com.telnerex.b2c.util.StorageUtils;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity implements View.OnClickListener{

	PullToRefreshListView commentList;
	CommentListAdapter adapter;
	TextView sendButton;
	EditText commentInput;
	private Feed feed;
	LoadingDialog loadingDialog;
    /**
     * Taken from the "pos" extra (-1 if absent) and passed back unchanged in finish.
     */
    private int position;
	private RelativeLayout mainView;
	/**
	 * Y of the last ACTION_DOWN and the last ACTION_MOVE, compared on release to tell a scroll
	 * from a tap.
	 */
	int touchDownY,touchLastY;
    List<Comment> comments = new ArrayList<>();
    /**
     * Next page to request; it goes up only after a successful load that has data.
     */
    int page = 1;
    private boolean openKeyboardOnStart = true;
    /**
     * Net change sent back in finish: +1 for each successful post, -1 for each
     * decrementCommentCount call.
     */
    int commentCount = 0;
    volatile boolean loading = false;
    /**
     * Set when a post succeeds while a load is running; onFinish then starts a fresh load from
     * page 1.
     */
    boolean reloadPending = false;
    /**
     * 0 sends the results back through setResult; any other value sends a broadcast.
     */
    private int from = 0;
    private LinearLayout emptyView;
    
    /**
     * The 6 is replaced in onCreate by 3 dp in pixels.
     */
    int touchSlop = 6;
    /**
     * -1 means a plain comment; any other value is an index into comments for the comment being
     * replied to.
     */
    int replyIndex = -1;
    private KeyboardListener keyboardListener = new KeyboardListener() {
		@Override
		public void onKeyboardStateChanged(int state) {
			// Only the hint changes here; replyIndex stays as it was.
			if(state == 1 && commentInput!=null) {
				commentInput.setHint(getString(R.string.send_comment));
			}
		}
	};

	/**
	 * Lowers the count sent back in finish, so a removed comment cancels out an added one.
	 */
	public void decrementCommentCount() {
		commentCount--;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.area_content:
				resetReplyTarget();
				break;
			case R.id.add_comment:
				// The button stays disabled until the empty check fails or the server replies.
				sendButton.setEnabled(false);
				if(commentInput.getText().toString().length() == 0) {
					ToastUtil.showToast(getApplicationContext(), getString(R.string.prompt_comment_nonull));
					sendButton.setEnabled(true);
					break;
				}
				if(replyIndex == -1){
					sendComment(null);
				}else{
					// The reply target's uid is parsed as an int; a uid that is not a number
					// throws NumberFormatException.
					int contentId = Integer.parseInt(comments.get(replyIndex).getUid());
					sendComment(contentId);
				}
				break;
		}
	}

	private void sendComment(Integer idParam) {
		CommentRequsetParams params = new CommentRequsetParams();
		params.setComment(commentInput.getText().toString());
		params.setCid(feed.getItemInfo().getId());
		params.setType(feed.getItemInfo().getType());
		// The reply uid is sent only when a user id is known and differs from the target. Example:
		// target "42" and user "42" sends a plain comment.
		if(idParam != null && UserPrefs.getUserId() != null && ! String.valueOf(idParam).equals(UserPrefs.getUserId())){
            params.setReplyUid(idParam);
        }
		params.setPage(null);
		params.setNum(null);
        MaimaiHttpResponseHandler commentHandler = new MaimaiHttpResponseHandler() {
            @Override
            public void onFailure(int i, BaseApiResult baseApiResult) {
                onCommentCreateFailed(i, (CommonApiResult)baseApiResult);
            }

            @Override
            public void onSuccess(BaseApiResult baseApiResult) {
                onCommentCreated((CommonApiResult)baseApiResult);
            }

			public void onCommentCreated(CommonApiResult<String> stringCommonApiResult){
                commentCount++;
				sendButton.setEnabled(true);
				// The list is emptied and reloaded from page 1 so the new comment shows. If a load
				// is already running, loadComments returns at once and reloadPending makes
				// onFinish run it again.
				loadingDialog.show();
                comments.clear();
                adapter.notifyDataSetChanged();
                page = 1;
				if(loading){
					reloadPending = true;
				}
				loadComments();
			}

			public void onCommentCreateFailed(int i, CommonApiResult<String> stringCommonApiResult){
				sendButton.setEnabled(true);
				if(stringCommonApiResult !=null && stringCommonApiResult.getMsg() !=null) {
					ToastUtil.showToast(CommentListActivity.this,
							getString(R.string.prompt_comment_failed)
									+ stringCommonApiResult.getMsg());
				}
			}
        };
        new CommentCreateAcc(params,commentHandler).access();

	}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_comment_listview);
		commentInput = (EditText) findViewById(R.id.add_content);
		// The keyboard state listener is attached only on API 19 and above.
		if(Build.VERSION.SDK_INT>=19) {
			SoftKeyboardHelper.assistActivityWithListener(this, keyboardListener);
		}
		initCommon();
        touchSlop = CommonUtils.dpToPx(this, 3.0F);
        loadingDialog = new LoadingDialog(this,false,null);
        ((TextView)findViewById(R.id.title_text)).setText(R.string.title_comment_list);
		findViewById(R.id.area_content).setOnClickListener(this);
		mainView = (RelativeLayout)findViewById(R.id.mainview);
		sendButton = (TextView) findViewById(R.id.add_comment);
		commentInput.setHintTextColor(getResources().getColor(R.color.text_light_gray));
		emptyView = (LinearLayout) findViewById(R.id.comment_empty);
		position = getIntent().getIntExtra("pos", -1);
		feed = (Feed) getIntent().getSerializableExtra("feed");
		openKeyboardOnStart = getIntent().getBooleanExtra("is_open_keyboard",true);
		from = getIntent().getIntExtra("from",0);
		StorageUtils.showKeyboard(this,commentInput);
		if(openKeyboardOnStart){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			StorageUtils.showKeyboard(this,commentInput);
		}
		sendButton.setOnClickListener(this);

        commentList = (PullToRefreshListView) findViewById(R.id.lst_comment);
		// A pull down reloads page 1; a pull up fetches the current page and adds it to the list.
		commentList.setMode(PullMode.BOTH);
        commentList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1 ;
                loadComments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadComments();
            }
        });
		commentList.setOnClickListener(this);
		final ListView refreshableView = commentList.getRefreshableView();
        refreshableView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// Example: down at 100 and last move at 110 with a slop of 6 gives 10 > 6,
						// which counts as a scroll and clears the reply target.
						if(Math.abs(touchLastY - touchDownY) > touchSlop) {
							resetReplyTarget();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						touchLastY = (int) event.getY();
						break;
					case MotionEvent.ACTION_DOWN:
						touchDownY = (int) event.getY();
						// maxBlank stays 0 when there are no comments, so any touch then clears
						// the reply target.
						int maxBlank = 0;
						if(comments != null && comments.size() != 0) {
							int lastPos = refreshableView.getLastVisiblePosition();
							View lastView = refreshableView.getChildAt(lastPos);
							if (lastView != null) {
								maxBlank = lastView.getBottom();
							}
						}
						if(touchDownY > maxBlank){
							resetReplyTarget();
						}
						break;
				}
				// The view's own touch handling still runs, so scrolling and item clicks keep
				// working.
				return v.onTouchEvent(event);
			}
		});
		refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Item positions are one ahead of the list indexes: position 1 maps to comments
                // index 0.
                String nickname = comments.get(position-1).getNickname();
                // The user's own comments never become the reply target, but the keyboard still
                // opens.
                if(!comments.get(position-1).getUid().equals(UserPrefs.getUserId())) {
                    commentInput.setHint(getString(R.string.i_reply) + nickname);
                    replyIndex = position-1;
                }
                commentInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtils.openKeyboard(CommentListActivity.this, commentInput);
                    }
                },300);
			}
		});
        // The adapter shares the comments list, so each change to that list is followed by
        // notifyDataSetChanged.
        adapter = new CommentListAdapter(this,comments,feed,mainView);
        refreshableView.setAdapter(adapter);
        loadingDialog.show();
        loadComments();
    }


	final void resetReplyTarget(){
		// Clears the reply target, puts back the plain hint and shows the keyboard again after 300
		// ms.
		replyIndex = -1;
		commentInput.setHint(getString(R.string.send_comment));
		commentInput.postDelayed(new Runnable() {
			@Override
			public void run() {
				StorageUtils.showKeyboard(CommentListActivity.this, commentInput);
			}
		},300);
	}

	final void updateEmptyState(){
		// The first call after onCreate opens the keyboard and clears the flag, so from then on an
		// empty list always schedules a keyboard open after 400 ms.
		if(openKeyboardOnStart){
			StorageUtils.openKeyboard(this,commentInput);
			openKeyboardOnStart = false;
		}
		if (comments == null || comments.size() == 0) {
			if (!openKeyboardOnStart) {
				commentInput.postDelayed(new Runnable() {
					@Override
					public void run() {
						StorageUtils.openKeyboard(CommentListActivity.this, commentInput);
					}
				}, 400);
			}
		} else {
			// Once comments exist the empty view is hidden; nothing here shows it again.
			emptyView.setVisibility(View.INVISIBLE);
			commentList.setVisibility(View.VISIBLE);
			commentInput.postDelayed(new Runnable() {
				@Override
				public void run() {
					StorageUtils.showKeyboard(CommentListActivity.this, commentInput);
				}
			}, 400);
		}
	}

    final void loadComments() {
		// Only one list request runs at a time. The flag is set here and cleared only in onFinish,
		// so a pull refresh during a request is dropped; a reload after a new comment runs in onFinish.
		if(loading) return;
		// The reply target is cleared before each load, because the list indexes may change.
		replyIndex = -1;
		loading = true;
        final CommentRequsetParams commentParams = new CommentRequsetParams();
		commentParams.setCid(feed.getItemInfo().getId());
		commentParams.setType(feed.getItemInfo().getType());
		commentParams.setPage(page);
        MaimaiHttpResponseHandler commentsListHandler = new MaimaiHttpResponseHandler() {
            @Override
            public void onFailure(int i, BaseApiResult baseApiResult) {
				onCommentsLoadFailed(i, (CommonApiResult)baseApiResult);
            }

            @Override
            public void onSuccess(BaseApiResult baseApiResult) {
				onCommentsLoaded((CommonApiResult)baseApiResult);
            }

            public void onCommentsLoaded(CommonApiResult<ListDataDTO<Comment>> commentListDataDTO){
                if(commentListDataDTO.getData()!=null){
                    // Page 1 replaces the list and later pages add to it. Example: page 1 loads
                    // and page becomes 2; a pull up adds page 2 and page becomes 3.
                    if(page == 1){
                        comments.clear();
                    }
                    comments.addAll(commentListDataDTO.getData().getList());
                    adapter.notifyDataSetChanged();
					page++;
                }
				// The input is cleared after every successful load, including pull refreshes.
				commentInput.setText("");
				commentList.onRefreshComplete();
				updateEmptyState();
            }

			public void onCommentsLoadFailed(int i, CommonApiResult<ListDataDTO<Comment>> commentListDataDTO){
				commentList.onRefreshComplete();
				updateEmptyState();
			}

			public void onFinish(){
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				loading = false;
				if(reloadPending){
					reloadPending = false;
					page = 1;
					loadComments();
				}
			}
        };
		// Shows the refresh indicator, which stays until onRefreshComplete.
		commentList.setRefreshing();
        new CommentListAcc(commentParams,commentsListHandler).access();
	}

    @Override
    public void finish() {
        Intent intent;
		// from is 0: the count, position and first comments go back through setResult; any other
		// value sends them as the FLASH broadcast instead, with the feed id.
		if(from == 0) {
			intent = new Intent();
			intent.putExtra("num", commentCount);
			intent.putExtra("pos", position);
			intent.putExtra("chiefCommList", firstTwoComments());
			setResult(RESULT_OK,intent);
		}else{
			intent = new Intent();
			intent.setAction("com.telnerex.b2c.comment.FLASH");
			intent.putExtra("num", commentCount);
			intent.putExtra("fid", feed.getItemInfo().getId());
			sendBroadcast(intent);
		}
        super.finish();
    }

    /**
     * Copies at most the first two comments: 5 comments give 2, 1 gives 1, none gives an empty
     * list.
     */
    private ArrayList<Comment> firstTwoComments() {
        ArrayList<Comment> arrayList = new ArrayList<>();
        int commentSeq = 0;
        while (comments.size() > commentSeq && commentSeq<2){
            arrayList.add(comments.get(commentSeq));
            commentSeq++;
        }
        return arrayList;
    }

}
