package com.obmedor.pokerranges.rightMenu;

/**
 * A right drawer entry: the name it shows and the range it hands on when tapped.
 */
public class NamedString {
    private String name;
    private String argument;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArgument() {
        return argument;
    }

    public void setArgument(String argument) {
        this.argument = argument;
    }
}
