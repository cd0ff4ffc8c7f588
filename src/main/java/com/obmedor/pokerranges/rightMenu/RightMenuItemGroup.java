package com.obmedor.pokerranges.rightMenu;

import java.util.ArrayList;

/**
 * A named group of right drawer entries, in the order they were added.
 */
public class RightMenuItemGroup extends ArrayList<NamedString> {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
