/*
 * Mutable shape values layered on j5.e_2, constructed with 0: four float edges plus a radius.
 */
package app.bottombar;

public class BottomAppBarShapeState extends j5.e_2 implements Cloneable
{
    public float bottom;
    public float left;
    public float top;
    public float right;
    public float radius;

    protected BottomAppBarShapeState() {
        super(0);
    }
}
