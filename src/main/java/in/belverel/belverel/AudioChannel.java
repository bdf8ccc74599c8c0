package in.belverel.belverel;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.IOException;

/**
 * Plays the single audio link passed in the launching intent.
 */
public class AudioChannel extends ActionBarActivity {

    MediaPlayer mp;
    String myTitle, myLink, myDis;
    Integer runFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_channel);

        // The intent must carry the "Title", "mylink" and "Dis" extras; if one is missing,
        // onCreate throws.
        myTitle = getIntent().getExtras().getString("Title").toString();
        myLink = getIntent().getExtras().getString("mylink").toString();
        myDis = getIntent().getExtras().getString("Dis").toString();

        mp=new MediaPlayer();
        mp.setLooping(false);
        runFlag=0;

    }

    public void callEnc(View view)
    {
        // runFlag becomes 1 only after start succeeds, and Stop sets it back to 0. If an
        // IOException is caught it stays 0, so the next tap tries again from a reset player.
        if(runFlag==0) {
            try {
                mp.reset();
                mp.setDataSource(myLink);
                // prepare() blocks until the source is ready to play.
                mp.prepare();
                mp.start();
                runFlag=1; // active
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void callStop(View view)
    {

        mp.stop();
        runFlag=0;

    }

    @Override
    protected void onDestroy() {
        mp.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_audio_channel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
