/*
 * Lazily created shared holder for the active VideoEncoder and two path strings, tempPath and
 * finalPath.
 */
package app.camera.encode;

public class EncoderState {

    public static EncoderState instance;

    public VideoEncoder encoder;
    public String tempPath;
    public String finalPath;

    public static EncoderState getInstance(){
        if(instance == null){
            instance = new EncoderState();
        }
        return instance;
    }

}
