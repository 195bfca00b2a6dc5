package com.fenvovel.module.nav.turnmap;

import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult$LatLonPickable;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.util.ValueCache;

/**
 * Checks whether the last point of the current route segment lies between the
 * annotations found nearest to two points just outside opposite corners of the
 * map view. If it does, an arrival is signalled to the route tracker and the
 * owner changes state.
 */
class AnnotationCrossingChecker implements Runnable
{
    AnnotationCrossingChecker(TurnMapController turnMapController)
    {
        this.owner = turnMapController;
    }

    final TurnMapController owner;

    @Override
    public void run()
    {
        // Without a route tracker there is no segment to test, so the whole check is skipped.
        if(owner.routeTracker != null)
        {
            boolean isTruncated = false;
            /*
             * This extra boundary is for "cross the annotation" case
             */
            IMapEngine mapEngine = MapEngineHolder.getInstance().getEngine();
            // (-100, -100) is 100 pixels above and left of the view's top-left corner, so the
            // search starts just outside the visible map.
            GLEngineJNI$AnnotationSearchResult leftMostAnnotation[] = mapEngine.getNearestAnnotations(
                MapController.refreshStyle().getViewId2(),
                -100,
                -100,
                isTruncated);
            // The second probe is 100 pixels beyond the bottom-right corner; on a 480x800 screen
            // it is (580, 900).
            GLEngineJNI$AnnotationSearchResult rightMostAnnotation[] = mapEngine.getNearestAnnotations(
                MapController.refreshStyle().getViewId2(),
                ValueCache.boxInt(ScreenInfo.getScreenWidth()).intValue() + 100,
                ValueCache.boxInt(ScreenInfo.getScreenHeight()).intValue() + 100,
                isTruncated);

            if(leftMostAnnotation != null
                && rightMostAnnotation != null
                && leftMostAnnotation.length > 0
                && rightMostAnnotation.length > 0)
            {// both are not null
                // get the position of the left-most annotation

                GLEngineJNI$AnnotationSearchResult$LatLonPickable leftAnnotation = null;
                GLEngineJNI$AnnotationSearchResult$LatLonPickable rightAnnotation = null;

                // Only the first result whose pickable is a LatLonPickable counts; if neither list
                // has one, nothing further happens.
                for(int i = 0; i < leftMostAnnotation.length; i++)
                {
                    if(leftMostAnnotation[i].pickable instanceof GLEngineJNI$AnnotationSearchResult$LatLonPickable)
                    {
                        leftAnnotation = (GLEngineJNI$AnnotationSearchResult$LatLonPickable)leftMostAnnotation[i].pickable;

                        break;
                    }
                }

                for(int i = 0; i < rightMostAnnotation.length; i++)
                {
                    if(rightMostAnnotation[i].pickable instanceof GLEngineJNI$AnnotationSearchResult$LatLonPickable)
                    {
                        rightAnnotation = (GLEngineJNI$AnnotationSearchResult$LatLonPickable)rightMostAnnotation[i].pickable;

                        break;
                    }
                }
                if(leftAnnotation != null && rightAnnotation != null)
                {
                    double[] leftPoint = new double[2];
                    double[] rightPoint = new double[2];

                    leftPoint[0] = leftAnnotation.latitude; // lat
                    leftPoint[1] = leftAnnotation.longitude; // long
                    rightPoint[0] = rightAnnotation.latitude;
                    rightPoint[1] = rightAnnotation.longitude;

                    // get last point of the last link of the current segment
                    RouteSegment segment = owner.routeTracker.getEdge(owner.routeTracker.getCurrentIndex());

                    if(segment != null)
                    {
                        RouteLink tempLink = segment.getLink(segment.getLinkCount() - 1);

                        if(tempLink != null)
                        {
                            RouteLink link = segment.getLink(segment.getLinkCount() - 1);
                            // Link coordinates are integers scaled by 100000, so 12345678 becomes
                            // 123.45678.
                            double dLon = link.getX(link.getPointCount() - 1) / 100000.0;
                            double dLat = link.getY(link.getPointCount() - 1) / 100000.0;
                            // if the last point lies between the two annotations,
                            // fake an arrival event
                            if(((dLon > leftPoint[0] && dLon < rightPoint[0]) || (dLon < leftPoint[0] && dLon > rightPoint[0]))
                                && ((dLat > leftPoint[1] && dLat < rightPoint[1]) || (dLat < leftPoint[1] && dLat > rightPoint[1])))
                            {

                                // The tracker scans forward and requests the next edges before the
                                // owner sets STATE_ROUTE_IDLE.
                                owner.routeTracker.refreshWindow(true, true);
                                // state transition
                                owner.putBoolean(
                                    TurnMapConstants.STATE_ROUTE_IDLE,
                                    true);
                            }// end if
                        }// end if( tempLink != null)
                    }// end if(segment != null)
                }
            }// end if(leftMostAnnotation != null && rightMostAnnotation != null &&
            // leftMostAnnotation.length > 0 && rightMostAnnotation.length > 0)
        }// end if(routeTracker != null)
    }// end run()
}
