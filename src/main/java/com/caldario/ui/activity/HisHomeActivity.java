/*
 * Shows another user's profile page, chosen by the his_id intent extra, and lets the signed-in
 * user befriend, block, message or browse that user's posts. initWidget reads the id and calls
 * loadData, which fetches the page with the stored user id and token; a code-200 reply is kept in
 * hisPage and drawn by initView, and anything else reveals the load-failure view. The friend and
 * blacklist actions use the same service, update hisPage's type locally and redraw the buttons
 * through refreshRelationshipView. Every callback first checks mIsDestroy and does nothing when it
 * is true.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.HisPage;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.api.OtherService;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.utils.Constants;
import com.caldario.utils.DateTimeUtil;
import com.caldario.utils.GlideManager;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HisHomeActivity extends ToolbarActivity {
	@InjectView(R.id.load_fail)
	LinearLayout loadFialView;
	@InjectView(R.id.hisRelease)
	TextView hisRelease;

	@InjectView(R.id.headPortrait)
	ImageView headPortrait;
	@InjectView(R.id.nickname)
	TextView nicknameView;
	@InjectView(R.id.registerDate)
	TextView registerDateView;

	@InjectView(R.id.leave_message)
	RelativeLayout leave_message;
	@InjectView(R.id.relationship)
	LinearLayout relationshipView;
	@InjectView(R.id.addFriend)
	ImageView addFriendView;
	@InjectView(R.id.addBlackList)
	ImageView addBlackListView;

	/**
	 * -1 means no user; start refuses it, and initWidget falls back to it when the extra is
	 * absent.
	 */
	private int hisId = -1;
	HisPage hisPage;
	OtherService otherService;
	User user;

	public static void start(Activity activity, int hisId) {
		if (activity != null && hisId != -1) {
			Intent intent = new Intent(activity, HisHomeActivity.class);
			intent.putExtra("his_id", hisId);
			activity.startActivity(intent);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_his_home;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		hisId = getIntent().getIntExtra("his_id", -1);
		titleView.setText(R.string.his_home);
		loadData();
	}

	private void loadData() {
		user = SharedPreferenceManager.getUserInfo();
		String token = SharedPreferenceManager.getToken();
		// The service kept here is reused by addFriend and addBlackList, so those handlers rely on
		// loadData having run first.
		otherService = RetrofitUtils.getOtherService();
		otherService.getHisPage(user.getId(), hisId, token).enqueue(new Callback<BaseModel<HisPage>>() {
			@Override
			public void onResponse(Call<BaseModel<HisPage>> call, Response<BaseModel<HisPage>> response) {
				if (mIsDestroy) return;
				if (response.isSuccessful()) {
					BaseModel<HisPage> baseModel = response.body();
					// Success needs both an HTTP 2xx and a body code of 200; any other outcome
					// falls through to the failure view below.
					if (baseModel.getCode() == 200) {
						hisPage = baseModel.getData();
						initView();
						return;
					}
				}
				showLoadFialView();
			}

			@Override
			public void onFailure(Call<BaseModel<HisPage>> call, Throwable throwable) {
				if (mIsDestroy) return;
				showLoadFialView();
				// The failure view is already shown before this check, so a token error also
				// leaves the screen in its failed state.
				if (CustomException.isTokenExcep(throwable)) {
					return;
				}
			}
		});
	}

	private void initView() {
		GlideManager.loadImageNoCacheWithCircle(this, hisPage.getAvatar(), headPortrait);
		nicknameView.setText(hisPage.getNickname());
		if (!TextUtils.isEmptyOrNull(hisPage.getAdd_time())) {
			try {
				// Converts the join date from the DD_YYYY_MM_DD pattern to DD_YYYY_MM_DD_CHINESE;
				// if parsing throws, the date line stays unset.
				String time = DateTimeUtil.parseDateString(hisPage.getAdd_time(), DateTimeUtil.DD_YYYY_MM_DD, DateTimeUtil.DD_YYYY_MM_DD_CHINESE);
				registerDateView.setText(time + getString(R.string.register));
			} catch (Exception e) {
			}
		}
		refreshRelationshipView();
	}

	/**
	 * Type 0 shows all four controls, type 1 hides only add-friend, and type 2 hides all four; any
	 * other type leaves visibility as it was. On the viewer's own page the whole relationship row
	 * is made invisible instead.
	 */
	private void refreshRelationshipView() {
		if (user.getId() == hisId) {
			//自己的个人主页
			relationshipView.setVisibility(View.INVISIBLE);
		} else {
			if (hisPage.getType() == 0) {
				//陌生人
				addFriendView.setVisibility(View.VISIBLE);
				addBlackListView.setVisibility(View.VISIBLE);
				hisRelease.setVisibility(View.VISIBLE);
				leave_message.setVisibility(View.VISIBLE);
			} else if (hisPage.getType() == 1) {
				//好友
				addFriendView.setVisibility(View.INVISIBLE);
				addBlackListView.setVisibility(View.VISIBLE);
				hisRelease.setVisibility(View.VISIBLE);
				leave_message.setVisibility(View.VISIBLE);
			} else if (hisPage.getType() == 2){
				//黑名单
				addFriendView.setVisibility(View.INVISIBLE);
				addBlackListView.setVisibility(View.INVISIBLE);
				hisRelease.setVisibility(View.INVISIBLE);
				leave_message.setVisibility(View.INVISIBLE);
			}
		}
	}

	@OnClick(R.id.hisRelease)
	public void WatcHisRelease(){
		MyPublishActivity.start(this,hisId);
	}

	@OnClick(R.id.addFriend)
	public void addFriend() {
		// The user is read again from preferences rather than reusing the field set in loadData.
		user = SharedPreferenceManager.getUserInfo();
		String token = SharedPreferenceManager.getToken();
		showWaitingDialog("请求中", false);
		otherService.addFriends(user.getId(), hisId, token).enqueue(new Callback<BaseModel<Integer>>() {
			@Override
			public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
				if (mIsDestroy) return;
				closeWaitingDialog();
				if (response.isSuccessful()) {
					BaseModel<Integer> baseModel = response.body();
					if (baseModel.getCode() == 200) {
						// The page is not fetched again; setting type 1 and redrawing hides the
						// add-friend icon at once.
						hisPage.setType(1);
						refreshRelationshipView();
						App.getContext().showMessage("添加好友成功");
						return;
					} else if(baseModel.getCode() == 400) {
						App.getContext().showMessage(baseModel.getMsg());
						return;
					}
				}
				App.getContext().showMessage("添加好友失败");
			}

			@Override
			public void onFailure(Call<BaseModel<Integer>> call, Throwable throwable) {
				if (mIsDestroy) return;
				closeWaitingDialog();
				if (CustomException.isTokenExcep(throwable)) {
					return;
				}
				App.getContext().showMessage("添加好友失败");
			}
		});
	}

	@OnClick(R.id.addBlackList)
	public void addBlackList() {
		user = SharedPreferenceManager.getUserInfo();
		String token = SharedPreferenceManager.getToken();
		showWaitingDialog("请求中", false);
		otherService.addBlakUser(user.getId(), hisId, token).enqueue(new Callback<BaseModel<Integer>>() {
			@Override
			public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
				if (mIsDestroy) return;
				closeWaitingDialog();
				if (response.isSuccessful()) {
					BaseModel<Integer> baseModel = response.body();
					if (baseModel.getCode() == 200) {
						// Type 2 hides all four controls, and a local broadcast on ACTION_FRIEND
						// carries the id with process "add_black" to any receiver registered for
						// it.
						hisPage.setType(2);
						refreshRelationshipView();
						Intent intent = new Intent();
						intent.putExtra("his_id", hisId);
						intent.putExtra("process", "add_black");
						intent.setAction(Constants.Reciver.ACTION_FRIEND);
						LocalBroadcastManager.getInstance(HisHomeActivity.this).sendBroadcast(intent);
						App.getContext().showMessage("添加黑名单成功");
						return;
					} else if(baseModel.getCode() == 400) {
						App.getContext().showMessage(baseModel.getMsg());
						return;
					}
				}
				App.getContext().showMessage("添加黑名单失败");
			}

			@Override
			public void onFailure(Call<BaseModel<Integer>> call, Throwable throwable) {
				if (mIsDestroy) return;
				closeWaitingDialog();
				if (CustomException.isTokenExcep(throwable)) {
					return;
				}
				App.getContext().showMessage("添加黑名单失败");
			}
		});
	}

	@OnClick(R.id.leave_message)
	public void leaveMessage() {
		user = SharedPreferenceManager.getUserInfo();
		// Comparing the ids blocks leaving a message on one's own page.
		if (user.getId() == hisId) {
			App.getContext().showMessage("不能給自己留言哦");
		} else {
			LeaveMessageActivity.start(this, hisId);
		}
	}

	private void showLoadFialView() {
		loadFialView.setVisibility(View.VISIBLE);
	}
}
