/*
 * Plain data holder for a marker's size and its position as image-relative fractions.
 */
package com.pelmemex.app.hotposition;

public class PointSimple {
    public double width_object; //标识对象的宽
    public double height_object; //标识对象的高
    public double width_scale; //坐标占图片宽的百分比
    public double height_scale; //坐标占图片高的百分比
}
