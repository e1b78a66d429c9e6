/*
 * Shows appointment rows in a RecyclerView list. The constructor pairs YuyueMod items with
 * CpVHolder, which inflates item_yuyuelist and fills its text views from the model. Taps on the
 * check-shop text go back to the adapter's abstract onItemClick, so callers subclass the adapter
 * to decide what a tap does.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.YuyueMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class YuyueListAdapter extends AppRecyclerAdapter {

	public YuyueListAdapter(Context context) {
		super(context);
		addItemHolder(YuyueMod.class, CpVHolder.class);
	}

	/**
	 * Called from a row's tvcheck listener with the position and model that row was last loaded
	 * with.
	 */
	public abstract void onItemClick(int position,YuyueMod mod);

	public static class CpVHolder extends ViewHolder<YuyueMod> {

		@BoundView(R.id.rl_itemroot)
		private View vRoot;

		@BoundView(R.id.tv_title)
		private TextView tvtitle;

		@BoundView(R.id.tv_date)
		private TextView tvdate;

		@BoundView(R.id.tv_peoplenum)
		private TextView tvnum;

		@BoundView(R.id.tv_time)
		private TextView tvtime;

		@BoundView(R.id.tv_beizhu)
		private TextView tvbeizhu;

		@BoundView(R.id.tv_checkshop)
		private TextView tvcheck;

		public CpVHolder(AppRecyclerAdapter adapter, Context context,
						 View itemView) {
			super(adapter, context, itemView);
		}

		@Override
		public int resourceId() {
			return R.layout.item_yuyuelist;
		}

		@Override
		public void load(final int position, final YuyueMod mod) {
			tvtitle.setText(mod.title);
			tvdate.setText(mod.date);
			// peoplenum is joined with a fixed suffix character, so a count of 3 shows as 3
			// followed by that character.
			tvnum.setText(mod.peoplenum+"人");
			tvtime.setText(mod.time);
			tvbeizhu.setText(mod.beizhu);
			// The listener is replaced on every load, so a recycled row reports its current
			// position and model rather than those of an earlier bind.
			tvcheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((YuyueListAdapter) adapter).onItemClick(position,mod);
				}
			});
		}
	}
}
