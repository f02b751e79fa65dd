package jd.xml.xpath.location;

/**
 * The steps that the abbreviations ., .. and // stand for.
 */
public final class AbbreviatedPaths
{

    // =========================================================================

    /** self::node(), written . */
    public static final LocationStep SELF_NODE =
        new LocationStep( SelfAxis.INSTANCE, NodeTypeTest.ALL );

    /** parent::node(), written .. */
    public static final LocationStep PARENT_NODE =
        new LocationStep( ParentAxis.INSTANCE, NodeTypeTest.ALL );

    /** descendant-or-self::node(), the middle step of // */
    public static final LocationStep DESCENDANT_OR_SELF_NODE =
        new LocationStep( DescendantOrSelfAxis.INSTANCE, NodeTypeTest.ALL );

    // =========================================================================

    private AbbreviatedPaths()
    {
    }

    // =========================================================================

}
