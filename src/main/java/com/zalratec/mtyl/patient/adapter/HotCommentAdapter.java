/*
 * Lists a fixed ten rows built from the hot-comment layout, reusing row views through a holder
 * kept in each view's tag. getView fills no fields, so every row shows only what the layout
 * defines.
 */
package com.zalratec.mtyl.patient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;

public class HotCommentAdapter extends BaseAdapter {
	@Override
	public int getCount() {
		// The row count is fixed at 10 and does not depend on any data.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		HotCommentViewHolder holder;
		// With no recycled row, a new one is inflated and its child views are looked up once into
		// the holder. Otherwise the holder is read back from the tag set on that row.
		if (convertView == null) {
			holder = new HotCommentViewHolder();
			// Passing the parent with false borrows its layout params without attaching the row;
			// the list attaches it itself.
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_comment, parent, false);

			holder.avatar = view.findViewById(R.id.ivAvatar_HotCommentList);
			holder.praiseButton = view.findViewById(R.id.ivPraiseButton_HotCommentList);
			holder.commentButton = view.findViewById(R.id.ivCommentButton_HotCommentList);
			holder.content = view.findViewById(R.id.tvCommentContent_HotCommentList);
			holder.name = view.findViewById(R.id.tvName_HotCommentList);
			holder.time = view.findViewById(R.id.tvTime_HotCommentList);
			holder.praiseCount = view.findViewById(R.id.tvPraiseCount_HotCommentList);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (HotCommentViewHolder) view.getTag();
		}

		return view;
	}

	static class HotCommentViewHolder {
		ImageView avatar;
		ImageView praiseButton;
		ImageView commentButton;
		TextView name;
		TextView time;
		TextView praiseCount;
		TextView content;
	}
}
