/*
 * Builds a unit sphere once in the constructor as STACKS bands of triangle strips, with texture
 * coordinates that wrap the picture around it. onSurfaceCreated compiles the shader pair and
 * uploads the drawable as a texture, onSurfaceChanged sets a 75° perspective, and onDrawFrame
 * rotates the view by the two public angles and draws each band. The angle fields are read on
 * every frame, so a new value shows on the next draw.
 */
package com.selsarix.tvpi.module.vr.glutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a panorama picture on the inside of a sphere seen from its centre. horizontalAngle turns
 * the view around the vertical axis and verticalAngle tilts it up or down (degrees).
 */
public class PanoramaRenderer implements GLSurfaceView.Renderer {

    /**
     * Bands from top to bottom and segments around the vertical axis.
     */
    private static final int STACKS = 32;
    private static final int SLICES = 64;

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVP;attribute vec4 aPos;attribute vec2 aTex;varying vec2 vTex;"
                    + "void main(){gl_Position=uMVP*aPos;vTex=aTex;}";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;uniform sampler2D uTex;varying vec2 vTex;"
                    + "void main(){gl_FragColor=texture2D(uTex,vTex);}";

    /**
     * Read by the GL thread on every frame; written by other code with no locking.
     */
    public float horizontalAngle;
    public float verticalAngle;

    private final Context context;
    private final int drawableId;
    private final FloatBuffer vertices;
    private final FloatBuffer texCoords;
    private final int vertexCount;
    private final float[] projection = new float[16];
    private final float[] view = new float[16];
    private final float[] mvp = new float[16];
    private int program;
    private int texture;

    public PanoramaRenderer(Context context, int drawableId) {
        this.context = context;
        this.drawableId = drawableId;
        // Each band has SLICES + 1 columns, the last repeating the first at phi = 2π so u reaches
        // 1, and two vertices per column for its top and bottom edge: 32 × 65 × 2 = 4160 vertices.
        vertexCount = STACKS * (SLICES + 1) * 2;
        float[] pos = new float[vertexCount * 3];
        float[] tex = new float[vertexCount * 2];
        int p = 0, t = 0;
        for (int i = 0; i < STACKS; i++) {
            for (int j = 0; j <= SLICES; j++) {
                for (int k = 0; k < 2; k++) {
                    // theta runs pole to pole: k = 0 takes ring i and k = 1 ring i + 1, so each
                    // strip zigzags between the two edges of a band; theta 0 gives y = 1, the top.
                    double theta = Math.PI * (i + k) / STACKS;
                    double phi = 2 * Math.PI * j / SLICES;
                    // The radius is 1, which lies between the near plane 0.1 and far plane 10 seen
                    // from the centre, so the sphere is never clipped.
                    pos[p++] = (float) (Math.sin(theta) * Math.cos(phi));
                    pos[p++] = (float) Math.cos(theta);
                    pos[p++] = (float) (Math.sin(theta) * Math.sin(phi));
                    // u goes 0 to 1 around the sphere and v 0 at the top to 1 at the bottom, so
                    // the bitmap's first row lands at the upper pole.
                    tex[t++] = (float) j / SLICES;
                    tex[t++] = (float) (i + k) / STACKS;
                }
            }
        }
        vertices = toBuffer(pos);
        texCoords = toBuffer(tex);
    }

    private static FloatBuffer toBuffer(float[] data) {
        // Four bytes per float, in a direct buffer of native order, which GL needs to read the
        // data itself.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end; resetting it to 0 makes GL read from the first
        // value.
        buffer.put(data).position(0);
        return buffer;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);

        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        texture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        // Decoding can return null; the texture then stays without an image.
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // The pixels are already copied into GL, so the bitmap's memory can be freed.
            bitmap.recycle();
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A height of 0 would divide by zero, so the aspect falls back to 1; e.g. 1080 × 1920
        // gives 0.5625.
        Matrix.perspectiveM(projection, 0, 75f, height == 0 ? 1f : (float) width / height, 0.1f, 10f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Matrix.setIdentityM(view, 0);
        // rotateM multiplies on the right, so a vertex is turned by horizontalAngle about y first
        // and then tilted about x relative to the camera.
        Matrix.rotateM(view, 0, verticalAngle, 1f, 0f, 0f);
        Matrix.rotateM(view, 0, horizontalAngle, 0f, 1f, 0f);
        // No model matrix: the sphere stays at the origin and the camera sits at its centre.
        Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);

        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVP"), 1, false, mvp, 0);
        int aPos = GLES20.glGetAttribLocation(program, "aPos");
        int aTex = GLES20.glGetAttribLocation(program, "aTex");
        GLES20.glEnableVertexAttribArray(aPos);
        GLES20.glVertexAttribPointer(aPos, 3, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(aTex);
        GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Strips of different bands are not joined, so each band is drawn alone: band i starts at
        // vertex i × 130 and has 130 vertices.
        for (int i = 0; i < STACKS; i++) {
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, i * (SLICES + 1) * 2, (SLICES + 1) * 2);
        }
        GLES20.glDisableVertexAttribArray(aPos);
        GLES20.glDisableVertexAttribArray(aTex);
    }
}
