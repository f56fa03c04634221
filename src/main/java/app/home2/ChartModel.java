package app.home2;

import java.util.List;

/**
 * Abstract source of a SvgStyle renderer and a list of entries.
 */
public abstract class ChartModel {
    public abstract SvgStyle getRenderer();

    public abstract List getEntries();
}
