/*
 * Supplies ListView rows from a list of T and builds each row's holder by reflection from the
 * subclass's second type argument. A new row is inflated from the holder's resourceId(), then
 * scaled, then has its @BoundView fields filled, and it keeps the holder as its tag. Every call,
 * for a new or a recycled row, ends in holder.load.
 */
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrilio.helper.bound.BoundViewInjector;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * ListView adapter that builds one VH per row: the holder class is the second type argument that
 * the subclass names, its layout comes from resourceId() and its @BoundView fields are filled.
 */
public class AppHolderAdapter<T, VH extends AppHolderAdapter.ViewHolder<T>> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public AppHolderAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        // Only a fresh row gets a holder and bindings; a recycled convertView already carries its
        // holder in the tag set below.
        if (convertView == null) {
            holder = createHolder();
            convertView = LayoutInflater.from(context).inflate(holder.resourceId(), parent, false);
            ScaleScreenHelperFactory.getInstance().loadViewGroup(convertView);
            BoundViewInjector.inject(holder, convertView, ViewHolder.class);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
        }
        holder.load(context, position, convertView, getItem(position));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private ViewHolder<T> createHolder() {
        // The subclass must extend AppHolderAdapter directly with concrete type arguments, or the
        // cast or the index fails; index 1 is VH.
        Class<?> holderClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            // The holder needs a constructor whose only parameter is declared exactly as
            // AppHolderAdapter; otherwise creation ends in IllegalStateException.
            Constructor<?> constructor = holderClass.getDeclaredConstructor(AppHolderAdapter.class);
            constructor.setAccessible(true);
            return (ViewHolder<T>) constructor.newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    public static abstract class ViewHolder<T> {

        protected ViewHolder(AppHolderAdapter adapter) {
        }

        protected abstract int resourceId();

        protected abstract void load(Context context, int position, View convertView, T t);
    }
}
