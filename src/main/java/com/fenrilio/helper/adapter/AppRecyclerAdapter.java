/*
 * Feeds a RecyclerView from a mixed list of Item objects. addItemHolder records item and holder
 * classes in two parallel lists. getItemViewType turns an item's exact class into its index there,
 * and onCreateViewHolder uses that index to build the holder by reflection, inflate and scale its
 * layout and fill its @BoundView fields. onBindViewHolder then hands each position's item to the
 * holder's load.
 */
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.BoundViewInjector;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter whose rows are chosen by the class of each item: addItemHolder maps an Item
 * class to the ViewHolder class that inflates, binds and loads it.
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {
    /**
     * Layout id of each holder class, read once from a holder built on a placeholder view.
     */
    private static final Map<Class<?>, Integer> RESOURCE_IDS = new HashMap<>();

    protected Context context;
    private final List<Item> list = new ArrayList<>();
    private final List<Class<? extends Item>> itemClasses = new ArrayList<>();
    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();

    public AppRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Registrations must come before items are shown. The Nth call's item class maps to view type
     * N-1: (A, HA) then (B, HB) gives B items type 1 and HB holders.
     */
    protected void addItemHolder(Class<? extends Item> itemClass, Class<? extends ViewHolder> holderClass) {
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
    }

    /**
     * Replaces the items and refreshes the list.
     */
    public void setList(List<? extends Item> items) {
        // Clearing first and letting addList notify gives a single notifyDataSetChanged per
        // replace.
        list.clear();
        addList(items);
    }

    /**
     * Appends the items and refreshes the list.
     */
    public void addList(List<? extends Item> items) {
        if (items != null) {
            list.addAll(items);
        }
        // Notifies even when items is null, so a null append just redraws.
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public LinearLayoutManager verticalLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * A grid where each item spans Item.span columns (at least 1, at most spanCount).
     */
    public GridLayoutManager gridLayoutManager(Context context, final int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position outside the current list takes one column instead of failing on get.
                if (position < 0 || position >= list.size()) {
                    return 1;
                }
                // Clamps the item's span: with spanCount 4, span 6 gives 4 and span 0 gives 1.
                return Math.max(1, Math.min(spanCount, list.get(position).span));
            }
        });
        return manager;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> cls = list.get(position).getClass();
        // indexOf compares classes by equality, so a subclass of a registered item class has no
        // holder, and a class added twice uses its first entry.
        int index = itemClasses.indexOf(cls);
        if (index < 0) {
            throw new IllegalStateException("No holder added for " + cls.getName());
        }
        return index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends ViewHolder> holderClass = holderClasses.get(viewType);
        try {
            // Holders need a constructor declared exactly as (AppRecyclerAdapter, Context, View).
            Constructor<? extends ViewHolder> constructor = holderClass.getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            constructor.setAccessible(true);
            Integer resourceId = RESOURCE_IDS.get(holderClass);
            // The first holder of a class is built on a bare placeholder View only to read
            // resourceId(), so its constructor runs without the real layout and with no fields
            // bound. The id is then cached statically and shared by every adapter instance.
            if (resourceId == null) {
                resourceId = constructor.newInstance(this, context, new View(parent.getContext())).resourceId();
                RESOURCE_IDS.put(holderClass, resourceId);
            }
            View itemView = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
            ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView);
            ViewHolder holder = constructor.newInstance(this, context, itemView);
            // Binding walks the holder's class chain up to ViewHolder, which is not included.
            BoundViewInjector.inject(holder, itemView, ViewHolder.class);
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The raw call is unchecked. The item's class chose this holder through its view type, so
        // T matches the item class registered with it.
        holder.load(position, list.get(position));
    }

    /**
     * Base of the list models; span is the number of grid columns the item takes.
     */
    public static class Item {
        public int span = 1;
    }

    public static abstract class ViewHolder<T extends Item> extends RecyclerView.ViewHolder {
        protected AppRecyclerAdapter adapter;
        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
        }

        public abstract int resourceId();

        public abstract void load(int position, T t);
    }
}
