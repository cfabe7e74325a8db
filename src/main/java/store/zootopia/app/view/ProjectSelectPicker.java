/*
 * Bottom-anchored dialog that wraps an ObjPickerView for choosing one ProjectObj from a list. The
 * dialog is built once in the constructor. show loads the list into the picker and preselects an
 * index, and confirm passes the picker's selected index to the Callback before dismissing.
 * onDestroy dismisses and drops the dialog, after which show cannot be used.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.bean.ProjectObj;
import store.zootopia.app.view.date_select.ObjPickerView;

public class ProjectSelectPicker implements View.OnClickListener {
	private Context mContext;
	private Dialog mPickerDialog;
	private Callback mCallback;
	private ObjPickerView mPvProject;
	private List<ProjectObj> mProject;

	public ProjectSelectPicker(Context mContext, List<ProjectObj> mProject, Callback callback) {
		this.mContext = mContext;
		mCallback = callback;
		this.mProject = mProject;
		initView();
	}

	/**
	 * Sets the window to full width and wrapped height at the bottom, so the picker spans the
	 * bottom edge of the screen.
	 */
	private void initView() {
		mPickerDialog = new Dialog(mContext, R.style.date_picker_dialog);
		mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mPickerDialog.setContentView(R.layout.dialog_project_select_picker);
		Window mWindow = mPickerDialog.getWindow();
		if (mWindow != null) {
			WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mWindow.setAttributes(layoutParams);
		}
		mPvProject = mPickerDialog.findViewById(R.id.pv_project);
		mPickerDialog.findViewById(R.id.iv_close).setOnClickListener(this);
		mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_close)  {

		} else if (id == R.id.tv_confirm) {
			if (mCallback != null) {
				// Reports an index into the list, not the object itself; callers map it back to
				// their own list.
				mCallback.onProjectSelected(mPvProject.mSelectedIndex);
			}
		}
		if (mPickerDialog != null && mPickerDialog.isShowing()) {
			mPickerDialog.dismiss();
		}
	}

	public void show(int index) {
		// The list is reloaded on every show, so changes to the list passed to the constructor
		// appear the next time it opens.
		mPvProject.setDataList(mProject);
		mPvProject.setSelected(index);
		mPickerDialog.show();
	}
	public void onDestroy() {
		// The null check makes repeated calls harmless once the dialog has been released.
		if (mPickerDialog != null) {
			mPickerDialog.dismiss();
			mPickerDialog = null;
			mPvProject.onDestroy();
		}
	}

	public interface Callback {
		void onProjectSelected(int index);
	}
}
