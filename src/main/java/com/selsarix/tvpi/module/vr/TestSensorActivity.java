/*
 * Renders a colored cube on a GLSurfaceView and turns it with the device's rotation vector sensor.
 * The nested renderer is both the GL renderer and the sensor listener. onSensorChanged writes the
 * 4x4 rotationMatrix on the sensor callback thread, and onDrawFrame multiplies that matrix into
 * the modelview matrix on the GL thread, under the same lock. The renderer's constructor reads the
 * activity's sensorManager, so it must be built after onCreate fetches it. Pause and resume start
 * and stop the sensor registration and the GL thread together.
 */
package com.selsarix.tvpi.module.vr;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TestSensorActivity extends Activity {

    private GLSurfaceView glView;
    private SensorManager sensorManager;
    private CubeRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be fetched before the renderer is created, because the CubeRenderer
        // constructor asks this manager for its sensor.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        renderer = new CubeRenderer();
        glView = new GLSurfaceView(this);
        glView.setRenderer(renderer);
        setContentView(glView);

    }

    protected void onPause() {
        super.onPause();
        // Sensor updates stop before the GL thread pauses, and onResume restarts both, so no
        // events arrive while the activity is paused.
        renderer.unregister();
        glView.onPause();
    }

    protected void onResume() {
        super.onResume();
        renderer.register();
        glView.onResume();
    }

    class CubeRenderer implements GLSurfaceView.Renderer, SensorEventListener {

        /**
         * Column-major 4x4 matrix in the layout glMultMatrixf expects. It is locked on its own
         * monitor because sensor callbacks write it while the GL thread reads it.
         */
        private final float[] rotationMatrix = new float[16];
        /**
         * Holds the latest rotation-vector components converted to degrees. It is used only for
         * the debug log.
         */
        private final float[] v = new float[]{0, 0, 0, 0};
        private Sensor rotationSensor;
        CubeMesh cube;
        private float lastTimestamp;

        public CubeRenderer() {
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            cube = new CubeMesh();
            // Starts as the identity matrix, so frames drawn before the first sensor event show
            // the cube unrotated.
            rotationMatrix[0] = 1;
            rotationMatrix[5] = 1;
            rotationMatrix[10] = 1;
            rotationMatrix[15] = 1;
        }

        public void register() {
            // The last argument is a sampling period in microseconds, so 10000 asks for about 100
            // events per second.
            sensorManager.registerListener(this, rotationSensor, 10000);
        }

        public void unregister() {
            sensorManager.unregisterListener(this);
        }

        public void onDrawFrame(GL10 gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            // Modelview is reset each frame so rotations do not pile up. The cube is then moved 3
            // units away, which puts its -1..1 extent between depths 2 and 4, inside the 1..10
            // frustum.
            gl.glLoadIdentity();
            gl.glTranslatef(0, 0, -3.0f);
            // The lock keeps a matrix that onSensorChanged has only half written out of the frame.
            synchronized (rotationMatrix) {
                gl.glMultMatrixf(rotationMatrix, 0);
            }
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            cube.draw(gl);
        }

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                if (lastTimestamp != 0) {
                    v[0] =( float )(Math.toDegrees(event.values[0]));
                    v[1] =( float )(Math.toDegrees(event.values[1]));
                    v[2] =( float )(Math.toDegrees(event.values[2]));

                    Log.d("vrdebug", "\n\t v[0]="+v[0]+"\n\t v[1]="+v[1]+"\n\t" +
                            " v[2]="+v[2]);
                }
                lastTimestamp = event.timestamp;
                synchronized (rotationMatrix) {
                    // With a 16-element array, this fills a full 4x4 rotation matrix that
                    // glMultMatrixf can use without conversion.
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
            // Example: a 1920x1080 surface gives a ratio of 1.78, so the frustum spans -1.78..1.78
            // across and -1..1 vertically, and the cube keeps its shape.
            float ratio = (float) width / height;
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            gl.glFrustumf(-ratio, ratio, -1, 1, 1, 10);
        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Only the color buffer is cleared each frame, to the white set here. Hidden faces are
            // removed by back-face culling in CubeMesh.draw, not by a depth test.
            gl.glDisable(GL10.GL_DITHER);
            gl.glClearColor(1f, 1f, 1f, 1f);
        }

        /**
         * Eight corners of a 2-unit cube with one RGBA color per corner, and 12 triangles that
         * cover the six faces. Colors are blended across each face.
         */
        class CubeMesh {
            private FloatBuffer vertexBuffer;
            private FloatBuffer colorBuffer;
            private ByteBuffer indexBuffer;

            public CubeMesh() {
                float vertices[] = {
                        -1.0f, -1.0f, -1.0f,
                        1.0f, -1.0f, -1.0f,
                        1.0f, 1.0f, -1.0f,
                        -1.0f, 1.0f, -1.0f,
                        -1.0f, -1.0f, 1.0f,
                        1.0f, -1.0f, 1.0f,
                        1.0f, 1.0f, 1.0f,
                        -1.0f, 1.0f, 1.0f,};

                float colors[] = {
                        0, 0, 0, 1,
                        1, 0, 0, 1,
                        1, 1, 0, 1,
                        0, 1, 0, 1,
                        0, 0, 1, 1,
                        1, 0, 1, 1,
                        1, 1, 1, 1,
                        0, 1, 1, 1,};

                byte indices[] = {0, 4, 5,
                        0, 5, 1,
                        1, 5, 6,
                        1, 6, 2,
                        2, 6, 7,
                        2, 7, 3,
                        3, 7, 4,
                        3, 4, 0,
                        4, 7, 6,
                        4, 6, 5,
                        3, 0, 1,
                        3, 1, 2};

                // Four bytes per float, so the 24 vertex floats need 96 bytes. GL reads these
                // buffers from native memory, which is why they are direct and in native byte
                // order.
                final int VERTEX_SIZE = 4 * vertices.length;
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(VERTEX_SIZE);
                byteBuffer.order(ByteOrder.nativeOrder());
                vertexBuffer = byteBuffer.asFloatBuffer();
                vertexBuffer.put(vertices);
                // Rewinds the buffer so GL reads from the first element, not from the end position
                // that put left.
                vertexBuffer.position(0);

                final int COLOR_SIZE = 4 * colors.length;
                byteBuffer = ByteBuffer.allocateDirect(COLOR_SIZE);
                byteBuffer.order(ByteOrder.nativeOrder());
                colorBuffer = byteBuffer.asFloatBuffer();
                colorBuffer.put(colors);
                colorBuffer.position(0);

                // One byte per index gives 36 bytes. Byte order does not matter for single bytes.
                // The largest index is 7, so every index fits GL_UNSIGNED_BYTE.
                indexBuffer = ByteBuffer.allocateDirect(indices.length);
                indexBuffer.put(indices);
                indexBuffer.position(0);
            }

            public void draw(GL10 gl) {
                gl.glEnable(GL10.GL_CULL_FACE);
                // Clockwise triangles count as front faces, so the index order above decides which
                // sides are culled.
                gl.glFrontFace(GL10.GL_CW);
                gl.glShadeModel(GL10.GL_SMOOTH);
                gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
                gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
                // 36 must match the length of the indices array, so changing the mesh means
                // changing this count.
                gl.glDrawElements(GL10.GL_TRIANGLES, 36, GL10.GL_UNSIGNED_BYTE, indexBuffer);
            }
        }
    }
}
