package veldatia.channel.iot.ss.laser.view;

import android.view.MotionEvent;
import android.view.View;

import veldatia.channel.iot.ss.laser.data.LaserPointBean;
import veldatia.sensor.data.DisplayInfo;

/**
 * One on-screen pointer; LaserPaintLayout calls onPointMotionEvent on the UI thread because
 * implementations are views.
 */
public interface ILaserPointView {

    public LaserPointBean getData();

    public View getView();

    public void onPointMotionEvent(MotionEvent event, DisplayInfo display);

    public void setData(LaserPointBean data);
}
