/*
 * Lists account-detail rows with a balance line and a tap callback. ZjmxMod items are paired with
 * CpVHolder, which inflates item_zjmx and chooses the sign and balance text from type and ptype.
 * Taps anywhere on the row are forwarded to the subclass's onItemClick.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.ZjmxMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class ZjmxListAdapter extends AppRecyclerAdapter {

	public ZjmxListAdapter(Context context) {
		super(context);
		addItemHolder(ZjmxMod.class, CpVHolder.class);
	}

	public abstract void onItemClick(int position,ZjmxMod mod);

	public static class CpVHolder extends ViewHolder<ZjmxMod> {

		@BoundView(R.id.rl_itemroot)
		private View vRoot;

		@BoundView(R.id.tv_title)
		private TextView tvtitle;

		@BoundView(R.id.tv_date)
		private TextView tvdate;

		@BoundView(R.id.tv_desc)
		private TextView tvdesc;

		@BoundView(R.id.tv_ye)
		private TextView tvye;

		public CpVHolder(AppRecyclerAdapter adapter, Context context,
						 View itemView) {
			super(adapter, context, itemView);
		}

		@Override
		public int resourceId() {
			return R.layout.item_zjmx;
		}

		@Override
		public void load(final int position, final ZjmxMod mod) {
			tvtitle.setText(mod.title);
			tvdate.setText(mod.date);

			// Type 1 reverses the sign rule of the other branch and formats the balance with
			// bdjmye. For example, ptype 1 gives -desc here but +desc otherwise, and any other
			// type formats the balance with bdxjye.
			if(mod.type==1){
				tvye.setText(String.format(context.getString(R.string.bdjmye),mod.ye));
				tvdesc.setText(mod.ptype == 1?"-"+mod.desc:"+"+mod.desc);
			}else{
				tvdesc.setText(mod.ptype == 1?"+"+mod.desc:"-"+mod.desc);
				tvye.setText(String.format(context.getString(R.string.bdxjye),mod.ye));
			}

			vRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((ZjmxListAdapter) adapter).onItemClick(position,mod);
				}
			});
		}
	}
}
