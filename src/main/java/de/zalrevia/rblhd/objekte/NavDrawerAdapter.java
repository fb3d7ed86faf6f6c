/*
 * Adapts an array of drawer entries to list rows of two kinds. getView reads each entry's type:
 * type 1 goes to getItemView, which draws a label plus icon row, and any other type goes to
 * getSectionView, which draws a label-only row. Each method inflates its layout only when no
 * recycled view is passed in. It stores a holder with the looked-up child views in the view's tag
 * and reads that holder back on later calls. getViewTypeCount and getItemViewType let the list
 * recycle rows separately per kind, and isEnabled defers to each entry.
 */
package de.zalrevia.rblhd.objekte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalrevia.rblhd.R;

public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {

    private LayoutInflater inflater;

    /**
     * textViewResourceId is only passed to the superclass. The rows themselves are inflated from
     * the two fixed drawer layouts used below.
     */
    public NavDrawerAdapter(Context context, int textViewResourceId, NavDrawerItem[] objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final NavDrawerItem item = getItem(position);
        // type 1 = menu item, otherwise section header
        if(item.getType() == 1){
        	return getItemView( convertView, parent, item);
        } else {
        	return getSectionView(convertView, parent, item);
        }

    }

    public View getItemView(View convertView, ViewGroup parentView, NavDrawerItem navDrawerItem) {

        // The cast holds only because getView sends type 1 here. A type-1 entry that is not a
        // NavMenuItem would throw ClassCastException.
        NavMenuItem menuItem =  (NavMenuItem)navDrawerItem;

        NavMenuItemHolder navMenuItemHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.drawer_item, parentView, false);

            TextView labelView = (TextView) convertView.findViewById(R.id.menu_item_label);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.menu_item_icon);
            navMenuItemHolder = new NavMenuItemHolder();
            navMenuItemHolder.labelView = labelView;
            navMenuItemHolder.iconView = iconView;

            convertView.setTag(navMenuItemHolder);
        }

        // The holder is still null when convertView was recycled, so it is read from the tag set
        // at first inflation. This works because the list passes back only a row of the same view
        // type.
        if (navMenuItemHolder == null) {
            navMenuItemHolder = (NavMenuItemHolder) convertView.getTag();
        }

        navMenuItemHolder.labelView.setText(menuItem.getLabel());
        navMenuItemHolder.iconView.setImageResource(menuItem.getIcon());

        return convertView;
    }

    public View getSectionView(View convertView, ViewGroup parentView, NavDrawerItem navDrawerItem) {

        // The cast relies on getView routing every type other than 1 here, so every such entry
        // must be a NavMenuSection.
        NavMenuSection menuSection = (NavMenuSection)navDrawerItem;

        NavMenuSectionHolder navMenuSectionHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.drawer_section, parentView, false);

            TextView labelView = (TextView) convertView.findViewById(R.id.menu_section_label);
            navMenuSectionHolder = new NavMenuSectionHolder();
            navMenuSectionHolder.labelView = labelView;
            convertView.setTag(navMenuSectionHolder);
        }

        if (navMenuSectionHolder == null) {
            navMenuSectionHolder = (NavMenuSectionHolder) convertView.getTag();
        }

        navMenuSectionHolder.labelView.setText(menuSection.getLabel());

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types. getItemViewType returns the entry's type directly, and the list expects
        // types from 0 to count minus one, so every entry type must be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public boolean isEnabled(int position) {
        // Whether a row can be clicked comes from each entry's own isEnabled.
        return getItem(position).isEnabled();
    }

    private static class NavMenuItemHolder {
        TextView labelView;
        ImageView iconView;
    }

    private class NavMenuSectionHolder {
        TextView labelView;
    }
}
