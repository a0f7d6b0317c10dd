/*
 * Holds an inclusive run of indices from first through first + count - 1; with count 0, last is
 * first - 1, so contains matches nothing.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_widget;

public class ItemRange {

  private int first;
  private int count;

  public ItemRange() {
    this(0, 0);
  }

  public int getCount() {
    return count;
  }

  public int getFirst() {
    return first;
  }

  public int getLast() {
    return getFirst() + getCount() - 1;
  }

  public ItemRange(int first, int count) {
    this.first = first;
    this.count = count;
  }

  public boolean contains(int index) {
    return index >= getFirst() && index <= getLast();
  }
}
