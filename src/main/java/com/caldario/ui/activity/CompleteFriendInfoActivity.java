/*
 * Lets a logged-in user fill in friend-seeking details (real name, age, region, gender, education
 * and height) and submit them. initWidget prefills the form from the user stored in
 * SharedPreferenceManager and attaches listeners that keep the year, sex, school and height fields
 * in step with the widgets, while the row containers forward clicks to their spinners. ok sends
 * those fields plus the typed name and region text through RetrofitUtils, and on success copies
 * the returned values into the stored user and closes the screen. The region text is filled only
 * through the city picker opened by selectAdress.
 */
package com.caldario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.User;
import com.caldario.network.RetrofitUtils;
import com.caldario.network.exception.CustomException;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.utils.Constants;
import com.caldario.utils.InputHelper;
import com.caldario.utils.SharedPreferenceManager;
import com.caldario.utils.integer.NumberUtils;
import com.caldario.utils.text.TextUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 完善征友信息
 */
public class CompleteFriendInfoActivity extends ToolbarActivity {
	// 实名
	@InjectView(R.id.input_real_name)
	EditText realNameView;
	// 年龄Spinner 的 父容器
	@InjectView(R.id.ll_sp_years)
	LinearLayout ll_sp_years;
	// 年龄Spinner
	@InjectView(R.id.spinner_years)
	Spinner spinner_years;
	// 地址
	@InjectView(R.id.input_region)
	TextView input_region;
	// 性别
	@InjectView(R.id.gender)
	RadioGroup genderGroup;
	@InjectView(R.id.gender_man)
	RadioButton gender_man;
	@InjectView(R.id.gender_woman)
	RadioButton gender_woman;
	// 学历 Spinner 的 父容器
	@InjectView(R.id.ll_sp_school)
	LinearLayout ll_sp_school;
	// 学历Sipnner
	@InjectView(R.id.spinner_school)
	Spinner spinner_school;
	// 身高 Spinner 的 父容器
	@InjectView(R.id.ll_sp_height)
	LinearLayout ll_sp_height;
	// 身高 Spinner
	@InjectView(R.id.spinner_height)
	Spinner spinner_height;

	// 确定
	@InjectView(R.id.ok)
	Button okBtn;

	// 户籍数据
	CityPickerView mPicker;

	// 用户信息
	User user;

	// 年龄 (默认年龄为 未选择)
	private int year = -1;
	// 性别
	private int sex;
	// 学校
	private String school;
	// 学校数据
	private String[] schools;
	// 身高 (默认为 空)
	private String height = "";
	// 身高数据
	private ArrayList<String> heights = getHeightData();

	public static void start(Activity act) {
		// A null act is ignored so callers need not check; no extras are passed, since the screen
		// loads its data from stored preferences.
		if (act != null) {
			Intent intent = new Intent(act, CompleteFriendInfoActivity.class);
			act.startActivity(intent);
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		// 1. 初始化CityPickerView
		mPicker = new CityPickerView();
		// The picker is created and initialised once here; selectAdress only reconfigures and
		// shows it, so it relies on this having run.
		mPicker.init(this);

		titleView.setText(R.string.completion_find_msg);

		// 获取学历数据
		schools = getResources().getStringArray(R.array.educations);

		// 更新页面数据
		user = SharedPreferenceManager.getUserInfo();
		// Without a stored user nothing below runs: no spinner selection is set and no listener is
		// attached, so year stays -1, school null and height empty whatever the user picks.
		if (user == null) {
			return;
		}

		if (!TextUtils.isEmpty(user.getName())) {
			realNameView.setText(user.getName());
		}
		if (!TextUtils.isEmpty(user.getAdress())) {
			input_region.setText(user.getAdress());
		}
		// 年龄数据
		year = NumberUtils.numToYears(user.getYears());
		// 性别
		sex = user.getSex();
		// 学历
		if (!TextUtils.isEmptyOrNull(user.getSchool())) {
			// getPosForSchool returns -1 for an unknown name, so an unrecognised stored value
			// leaves the school unselected.
			int pos = getPosForSchool(user.getSchool());
			school = pos == -1 ? "" : schools[pos];
		}
		// 身高
		if (!TextUtils.isEmptyOrNull(user.getHeight())) {
			height = user.getHeight();
		}

		// 年龄Spinner 初始化
		String[] years = getResources().getStringArray(R.array.years_time);
		// getPositionYear maps the stored age to a spinner index and returns -1 when none matches,
		// in which case the last entry, the unselected item, is chosen.
		int pos = NumberUtils.getPositionYear(year);
		if (pos != -1) {
			// 选中我的 年龄数据
			spinner_years.setSelection(pos);
		} else {
			// 没有我的 年龄数据，默认选中 未选
			spinner_years.setSelection(years.length - 1);
		}
		spinner_years.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int postion, long l) {
				// The position one past the last yearVaules index stands for the unselected entry
				// and maps to -1, the same value ok sends for no age; other positions index
				// yearVaules directly.
				if (postion == NumberUtils.yearVaules.length) {
					year = -1;
					return;
				}
				year = NumberUtils.yearVaules[postion];
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		// 初始化性别
		if (sex == Constants.SEX_MAN) {
			// Any sex other than SEX_MAN, including an unset value, checks the woman button, yet
			// sex keeps its stored value because the listener is attached only afterwards.
			genderGroup.check(gender_man.getId());
		} else {
			genderGroup.check(gender_woman.getId());
		}
		genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids other than the two buttons leave sex unchanged, for example -1 when the
				// group is cleared.
				if (checkedId == gender_man.getId()) {
					sex = Constants.SEX_MAN;
				} else if (checkedId == gender_woman.getId()) {
					sex = Constants.SEX_WOMAN;
				}
			}
		});

		// 学历Spinner 初始化
		int sPos = getPosForSchool(school);
		// The last educations entry is the unselected placeholder, so a stored school equal to it,
		// or one not in the array, selects that last row.
		if (!(sPos == -1 || sPos == (schools.length - 1))) {
			// 选中我的 学历数据
			spinner_school.setSelection(sPos);
		} else {
			// 没有我的 学历数据，默认选中 未选
			spinner_school.setSelection(schools.length - 1);
		}
		spinner_school.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				// Choosing the placeholder stores an empty school, which ok still sends as an
				// empty string.
				if (position == (schools.length - 1)) {
					school = "";
					return;
				}
				CompleteFriendInfoActivity.this.school = schools[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		// 身高Spinner 初始化
		int hPos = getPosForHeight(height);
		// This spinner gets its adapter in code, built from heights, so its positions follow
		// getHeightData's order.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, heights);
		spinner_height.setAdapter(adapter);
		if (!(hPos == -1 || hPos == (heights.size() - 1))) {
			// 选中我的 身高数据
			spinner_height.setSelection(hPos);
		} else {
			// 没有我的 身高数据，默认选中 未选
			spinner_height.setSelection(heights.size() - 1);
		}
		spinner_height.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				if (position == (heights.size() - 1)) {
					height = "";
					return;
				}
				// Positions map back to centimetres by the same step as getHeightData: position 3
				// gives 3*5+50 = 65, matching "65cm"; the value is stored without the unit so
				// getPosForHeight can append it.
				height = String.valueOf(position * 5 + 50);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * 打开 年龄Spinner
	 */
	@OnClick(R.id.ll_sp_years)
	public void performClickSpYears() {
		// performClick opens the spinner's dropdown, letting the whole row act as its trigger.
		spinner_years.performClick();
	}

	/**
	 * 打开 学历Spinner
	 */
	@OnClick(R.id.ll_sp_school)
	public void performClickSpSchool() {
		spinner_school.performClick();
	}

	/**
	 * 打开 身高Spinner
	 */
	@OnClick(R.id.ll_sp_height)
	public void performClickSpHeight() {
		spinner_height.performClick();
	}

	// 完成资料
	@OnClick(R.id.ok)
	public void ok() {
		// User and token are re-read at submit time rather than taken from initWidget, so a
		// missing login is caught here even if initWidget returned early.
		user = SharedPreferenceManager.getUserInfo();
		String token = SharedPreferenceManager.getToken();
		if (user == null || TextUtils.isEmpty(token)) {
			App.getContext().showMessage("用户未登录");
			return;
		}

		// The button stays disabled and the dialog shown until a callback runs, blocking a second
		// submission meanwhile; both callbacks re-enable it.
		okBtn.setEnabled(false);
		showWaitingDialog("信息保存中...", false);
		// 实名
		String realName = realNameView.getText().toString().trim();
		// 户籍
		final String adress = input_region.getText().toString().trim();

		// 提交数据
		Map<String, Object> params = new HashMap<>();
		// name and adress are sent only when non-empty, while years, sex, school and height are
		// always sent, with -1 or an empty string for unselected values.
		params.put("member_id", user.getId());
		params.put("token", token);
		// 真实姓名
		if (!TextUtils.isEmpty(realName)) {
			params.put("name", realName);
		}
		// 年龄
		params.put("years", year);
		// 籍贯
		if (!TextUtils.isEmpty(adress)) {
			params.put("adress", adress);
		}
		// 性别
		params.put("sex", sex);
		// 学历
		params.put("school", school);
		// 身高
		params.put("height", height);

		// 发起调用
		RetrofitUtils.getUserService().friendsSeeking(params).enqueue(new Callback<BaseModel<User>>() {
			@Override
			public void onResponse(Call<BaseModel<User>> call, Response<BaseModel<User>> response) {
				// mIsDestroy is checked before touching okBtn or the dialog, since the callback
				// can arrive after the activity is destroyed.
				if (mIsDestroy) {
					return;
				}

				okBtn.setEnabled(true);
				closeWaitingDialog();

				if (response.isSuccessful()) {
					BaseModel<User> model = response.body();
					// Only code 200 with non-null data counts as saved; 200 without data, any code
					// other than 400, or an unsuccessful HTTP status all reach the generic failure
					// message below.
					if (model.getCode() == 200) {
						User newUser = model.getData();
						if (newUser != null) {
							// Only the six edited fields are copied onto the stored user, keeping
							// its id and other fields, before it is saved back.
							user.setName(newUser.getName());
							user.setYears(newUser.getYears());
							user.setAdress(newUser.getAdress());
							user.setSex(newUser.getSex());
							user.setSchool(newUser.getSchool());
							user.setHeight(newUser.getHeight());
							SharedPreferenceManager.saveUserInfo(user);
							App.getContext().showMessage("信息保存成功");

							// 退出当前页面
							finish();
							return;
						}
					} else if (model.getCode() == 400) {
						// For code 400 the server's own message is shown instead of the generic
						// one.
						App.getContext().showMessage(model.getMsg());
						return;
					}
				}

				App.getContext().showMessage("信息保存失败");
			}

			@Override
			public void onFailure(Call<BaseModel<User>> call, Throwable t) {
				if (mIsDestroy) {
					return;
				}

				okBtn.setEnabled(true);
				closeWaitingDialog();
				// 处理异常
				if (CustomException.isTokenExcep(t)) {
					// A token error shows no message here; only other failures get the generic
					// one.
					return;
				}

				App.getContext().showMessage("信息保存失败");
			}
		});
	}

	/**
	 * 选择户籍
	 */
	@OnClick(R.id.input_region)
	public void selectAdress() {
		// 隐藏键盘
		InputHelper.hideSoftInput(realNameView);

		//设置城市选择样式
		CityConfig cityConfig = new CityConfig.Builder()
				.title(" ")
				.confirTextColor("#F5430C")
				.setLineColor("#FF552E")
				.cancelTextColor("#666666")
				.build();
		mPicker.setConfig(cityConfig);

		//设置回调
		mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {

			@Override
			public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
				// Builds a comma-separated region, for example province A and city B give "A,B"; a
				// null part is skipped.
				StringBuilder sb = new StringBuilder();
				if (province != null) {
					sb.append(province.getName());
				}
				if (city != null) {
					sb.append("," + city.getName());
				}
				// The district is added only when it is non-null and its string form is non-empty.
				if (district != null && !TextUtils.isEmptyOrNull(district.toString())) {
					sb.append("," + district.getName());
				}
				input_region.setText(sb.toString());
			}

			@Override
			public void onCancel() {
			}
		});
		//显示
		mPicker.showCityPicker();
	}

	//根据学校名称 返回在 schools 中的 position
	private int getPosForSchool(String shoolName) {
		// schools is null until initWidget loads it, so calls before then return -1.
		if (schools == null) {
			return -1;
		}
		if (TextUtils.isEmptyOrNull(shoolName)) {
			return -1;
		}

		int size = schools.length;
		for (int i = 0; i < size; i++) {
			if (shoolName.equals(schools[i])) {
				return i;
			}
		}
		// A non-empty name that matches no entry returns -1, so the placeholder is preselected.
		return -1;
	}

	/**
	 * 设置 身高数据
	 */
	private ArrayList<String> getHeightData() {
		ArrayList<String> data = new ArrayList<>();
		// Generates 37 entries, 50cm to 230cm in steps of 5, then the placeholder at index 37,
		// which initWidget and the height listener treat as unselected.
		for (int i = 50; i <= 230; i += 5) {
			StringBuffer sb = new StringBuffer();
			sb.append(i).append("cm");
			data.add(sb.toString());
		}
		//添加选项 "请选择"
		data.add("请选择");

		return data;
	}

	/**
	 * 根据身高value 返回 在spinner 的位置
	 */
	private int getPosForHeight(String shengao) {
		if (TextUtils.isEmptyOrNull(shengao)) {
			return -1;
		}

		// Stored heights are plain numbers, so the unit is appended to match the list entries;
		// "170" becomes "170cm" at index 24.
		String sg = shengao + "cm";

		int length = heights.size();
		for (int i = 0; i < length; i++) {
			if (heights.get(i).equals(sg)) {
				return i;
			}
		}

		// No match returns -1; this includes the placeholder text and a value off the 5cm grid
		// such as "172".
		return -1;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_complete_friendinfo;
	}
}
