/*
 * Feeds a two-level menu to an expandable list from a Vector of RightMenuItemGroup: each group row
 * shows the group's name, and each child row shows the name of a NamedString. Tapping a child row
 * copies that item's argument into one target view in the activity, found by viewForActionId at
 * tap time. An EditText receives it as text; any other view is treated as a RangeInputMatrix,
 * which applies it as a range only when editable. Both the target id and the groups can be
 * replaced through setters after construction.
 */
package com.obmedor.pokerranges.rightMenu;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obmedor.pokerranges.R;
import com.obmedor.pokerranges.customViews.RangeInputMatrix;

import java.util.Vector;

public class RightMenuAdapter extends BaseExpandableListAdapter {
    private Activity context;
    private Vector<RightMenuItemGroup> itemGroups;
    private int viewForActionId; // this int is the id of the view which should be updated with clicking on a menu item
    private LayoutInflater inflater;

    public RightMenuAdapter(Activity context, Vector<RightMenuItemGroup> itemGroups, int viewForActionId)
    {
        this.context = context;
        this.itemGroups = itemGroups;
        this.viewForActionId = viewForActionId;
        this.inflater = context.getLayoutInflater();
    }

    /**
     * Because the click listeners read viewForActionId when a tap happens, a new id also takes
     * effect for rows that are already on screen.
     */
    public void setViewForActionId(int viewForActionId){
        this.viewForActionId = viewForActionId;
    }

    public void setItemGroups(Vector<RightMenuItemGroup> itemGroups){
        this.itemGroups = itemGroups;
    }


    @Override
    public int getGroupCount() {
        return this.itemGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Delegates to the group's own size(), and getChild reads the same entries through
        // get(childPosition).
        return this.itemGroups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.itemGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.itemGroups.get(groupPosition).get(childPosition);
    }

    /**
     * All ids are 0 and hasStableIds returns false, so the list cannot tell items apart by id and
     * relies on positions.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        // Reuses a recycled row when one is offered and inflates a new one, with no parent, only
        // otherwise.
        if(v == null) {
            v = inflater.inflate(R.layout.menu_group_item, null);
        }

        RightMenuItemGroup g = (RightMenuItemGroup) getGroup(groupPosition);
        TextView groupTextView = (TextView) v.findViewById(R.id.groupItemTextView);
        groupTextView.setText(g.getName());

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final locals, so the click listener below can capture this position's argument.
        final String stringName = ((NamedString) getChild(groupPosition, childPosition)).getName();
        final String argument = ((NamedString) getChild(groupPosition, childPosition)).getArgument();

        View v = convertView;
        if(v ==null) {
            v = inflater.inflate(R.layout.menu_child_item, null);
        }

        // show the item name
        TextView childTextView = (TextView) v.findViewById(R.id.childItemTextView);
        childTextView.setText(stringName);

        // handle click events
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tell the edit text to take over the argument information
                try{
                    // If the target is not an EditText the cast throws ClassCastException, and
                    // control falls through to the matrix case below.
                    EditText viewForAction = (EditText) context.findViewById(viewForActionId);
                    viewForAction.setText(argument);
                }catch (ClassCastException e1) {
                    try{
                        RangeInputMatrix viewForAction = (RangeInputMatrix) context.findViewById(viewForActionId);
                        // A matrix that is not editable does not take the range; a short toast
                        // with the matrix-not-enabled message is shown instead.
                        if(viewForAction.isEditable()){
                            viewForAction.applyRange(argument);
                        }else {
                            Toast.makeText(context, context.getResources().getString(R.string.multiColorErrorMsgMatrixNotEnabled), Toast.LENGTH_SHORT).show();
                        }
                    }catch (ClassCastException e2){
                        // If the target is neither type, the tap only logs the exception message.
                        Log.d("RightMenuAdapter", e2.getMessage());
                    }
                }
            }
        });

        return v;
    }

    /**
     * Children are not selectable; taps are handled by the click listener that each child row sets
     * on itself.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


}
