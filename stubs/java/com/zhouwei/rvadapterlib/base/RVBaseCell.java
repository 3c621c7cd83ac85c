/* Stand-in for rvadapterlib's RVBaseCell (com.zhouwei.rvadapterlib, not served): a row that carries its data. */
package com.zhouwei.rvadapterlib.base;

public abstract class RVBaseCell<T> implements Cell {
    public T mData;

    public RVBaseCell(T t) {
        mData = t;
    }
}
