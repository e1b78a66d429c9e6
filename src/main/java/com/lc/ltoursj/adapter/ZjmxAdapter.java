/*
 * Lists account-detail rows without click handling: ZjmxMod items are paired with CpVHolder, which
 * inflates item_zjmx2 and shows the title, date and a signed amount.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.ZjmxMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class ZjmxAdapter extends AppRecyclerAdapter {

	public ZjmxAdapter(Context context) {
		super(context);
		addItemHolder(ZjmxMod.class, CpVHolder.class);
	}

	public static class CpVHolder extends ViewHolder<ZjmxMod> {

		@BoundView(R.id.tv_title)
		private TextView tvtitle;

		@BoundView(R.id.tv_date)
		private TextView tvdate;

		@BoundView(R.id.tv_desc)
		private TextView tvdesc;

		public CpVHolder(AppRecyclerAdapter adapter, Context context,
						 View itemView) {
			super(adapter, context, itemView);
		}

		@Override
		public int resourceId() {
			return R.layout.item_zjmx2;
		}

		@Override
		public void load(int position, ZjmxMod mod) {
			tvtitle.setText(mod.title);
			tvdate.setText(mod.date);
			// A ptype of 1 prefixes a plus sign and any other value a minus, so desc 20 with ptype
			// 1 shows +20 and with ptype 0 shows -20.
			tvdesc.setText(mod.ptype == 1?"+"+mod.desc:"-"+mod.desc);
		}
	}
}
