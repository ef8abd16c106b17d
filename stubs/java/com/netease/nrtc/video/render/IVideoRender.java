// Stand-in for the NetEase video engine's IVideoRender (com.netease.nrtc), which no registry serves in
// the version the app uses: a view that call video can be drawn in.
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
