/*
 * Drives the old Camera API and a MediaRecorder through record, playback and review. The camera
 * opens on resume once CAMERA and RECORD_AUDIO are granted. The record button starts and stops a
 * recorder that writes an mp4 under the app's external files directory, and a finished take plays
 * in the VideoView. viewState moves from Loading to Recording, Playing and Reviewing, then back to
 * Recording on delete or on to Saving on upload. camera and recorder are shared state: each is set
 * to null once released, and onPause releases both.
 */
package taldarel.shared.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.VideoView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.taldarel.ptd.R

import java.io.File

/**
 * Records a video with the camera into a new file, plays it back, and deletes it or hands it to [uploadVideo].
 * Subclasses inflate a layout with the views below and show them for each [ViewState].
 */
open class VideoRecordFragment : DialogFragment(), TextureView.SurfaceTextureListener {

    enum class ViewState { Loading, Recording, Playing, Reviewing, Saving }

    /**
     * open, so a subclass can override the setter and show its views for each state.
     */
    open var viewState = ViewState.Loading

    lateinit var textureView: TextureView
    lateinit var videoPlayer: VideoView
    lateinit var recordButton: View
    lateinit var cameraDirectionButton: View
    lateinit var deleteButton: View
    lateinit var uploadButton: View

    private var camera: Camera? = null
    private var recorder: MediaRecorder? = null
    private var cameraId = 0
    private var videoPath: String? = null

    /**
     * The file of the current take. It is null before the first recording, after a delete, and
     * when stopping the recorder failed.
     */
    fun getNextVideoAbsolutePath(): String? = videoPath

    /**
     * Called once the state has become Saving. It does nothing here.
     */
    open fun uploadVideo() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textureView = view.findViewById(R.id.textureView)
        videoPlayer = view.findViewById(R.id.videoPlayer)
        recordButton = view.findViewById(R.id.recordButton)
        cameraDirectionButton = view.findViewById(R.id.cameraDirectionButton)
        deleteButton = view.findViewById(R.id.deleteButton)
        uploadButton = view.findViewById(R.id.uploadButton)

        textureView.surfaceTextureListener = this
        // A non-null recorder is what marks a take in progress, so the same button both starts and
        // stops.
        recordButton.setOnClickListener { if (recorder == null) startRecording() else stopRecording() }
        cameraDirectionButton.setOnClickListener {
            if (recorder != null) stopRecording()
            closeCamera()
            // Wraps around after the last camera. For example, with 2 cameras, id 1 goes back to
            // 0.
            cameraId = (cameraId + 1) % Camera.getNumberOfCameras()
            openCamera()
        }
        deleteButton.setOnClickListener {
            videoPlayer.stopPlayback()
            // Deletes the file and clears the path, so the next openCamera sets the state back to
            // Recording.
            videoPath?.let { File(it).delete() }
            videoPath = null
            viewState = ViewState.Recording
        }
        uploadButton.setOnClickListener {
            videoPlayer.stopPlayback()
            viewState = ViewState.Saving
            uploadVideo()
        }
        videoPlayer.setOnCompletionListener { viewState = ViewState.Reviewing }
    }

    override fun onResume() {
        super.onResume()
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        if (permissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            openCamera()
        } else {
            requestPermissions(permissions, 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // granted: onResume opens the camera
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) dismiss()
    }

    override fun onPause() {
        if (recorder != null) stopRecording()
        closeCamera()
        super.onPause()
    }

    private fun openCamera() {
        // A second call while the camera is held does nothing.
        if (camera != null) return
        camera = Camera.open(cameraId).apply {
            setDisplayOrientation(90)
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches it later.
            textureView.surfaceTexture?.let { setPreviewTexture(it) }
            startPreview()
        }
        // A take that is waiting for review keeps its state when the camera reopens.
        if (videoPath == null) viewState = ViewState.Recording
    }

    private fun closeCamera() {
        camera?.release()
        camera = null
    }

    private fun startRecording() {
        val camera = camera ?: return
        // The name includes the current time in milliseconds, so each take gets a new file.
        videoPath = File(requireContext().getExternalFilesDir(null), "video-${System.currentTimeMillis()}.mp4").absolutePath
        // MediaRecorder can use the camera only after unlock; stopRecording locks it again.
        camera.unlock()
        recorder = MediaRecorder().apply {
            setCamera(camera)
            setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH))
            // Camera 0 gets a 90-degree orientation hint, and any other id gets 270.
            setOrientationHint(if (cameraId == 0) 90 else 270)
            setOutputFile(videoPath)
            prepare()
            start()
        }
        recordButton.isSelected = true
    }

    private fun stopRecording() {
        recorder?.run {
            // stop throws when no data was recorded, for example after a very short take. The path
            // is then cleared so nothing plays back, and release still runs.
            try { stop() } catch (e: RuntimeException) { videoPath = null }
            release()
        }
        recorder = null
        camera?.lock()
        recordButton.isSelected = false
        val path = videoPath ?: return
        viewState = ViewState.Playing
        videoPlayer.setVideoPath(path)
        videoPlayer.start()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        camera?.apply { setPreviewTexture(surface); startPreview() }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) { }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) { }
}
