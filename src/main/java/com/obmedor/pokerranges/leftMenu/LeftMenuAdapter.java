/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.obmedor.pokerranges.leftMenu;

public class LeftMenuAdapter {
}
