/*
 * Acts as a Path supplier usable wherever a () -> Path is expected: each invoke asks
 * PanoramaRankPaths.createPathFromPathData to build a Path from the same fixed SVG path-data
 * string.
 */
package app.catalog2

import android.graphics.Path
import app.home2.PanoramaRankPaths

class PlayIconPathFactory : () -> Path {
    override fun invoke(): Path {
        return PanoramaRankPaths.createPathFromPathData("M18.8776,9.67797C20.4592,10.9286 20.4812,13.1594 18.9346,14.4327C17.6053,15.527 16.0056,16.7357 14.2329,17.8626C12.4849,18.9739 10.6394,19.8958 8.97327,20.6251C7.04957,21.467 4.98185,20.2706 4.75037,18.1062C4.5554,16.2833 4.40667,14.1771 4.40673,11.9999C4.40679,10.0417 4.52714,8.14057 4.69335,6.4506C4.9168,4.17861 7.21375,2.87548 9.34014,3.88136C10.9648,4.64989 12.7016,5.53654 14.274,6.47188C15.9442,7.46534 17.528,8.6108 18.8776,9.67797Z")
    }
}
