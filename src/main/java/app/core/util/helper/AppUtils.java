/*
 * Static helpers that read integer settings and turn them into flags, pause a thread, and shut the
 * app down. readConfigInt uses the shared DomConfigReader from AppContext. Without one, it builds
 * a reader from text that readXmlValue pulls out of a file in the app's files directory.
 * isConfigSet, logConfigFlag and logUpdateFlag all build on readConfigInt. exitApp finishes the
 * tasks, kills the other listed processes and then its own.
 */
package app.core.util.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.promo.dialog.AppContext;
import app.config.xml.io.parser.DomConfigReader;
import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class AppUtils {


    /**
     * Returns the text of the first element with this tag anywhere under the root. It returns null
     * if the file is missing, cannot be parsed or has no such element, because every exception is
     * ignored.
     */
    public static String readXmlValue(String xmlName) {
        String xmlPath = AppContext.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator+ StringDecoder2.signSalt(new byte[]{}, 230) ;
        File xmlFile = new File(xmlPath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();//创建一个DocumentBuilderFactory对象
        factory.setExpandEntityReferences(false);
        String atrValue = null;
        //按照路径读取文件
        try (InputStream inputStream = new FileInputStream(xmlFile)) {
            //创建一个DocumentBuilder对象
            DocumentBuilder db = factory.newDocumentBuilder();
            //创建一个Document对象
            Document document = db.parse(inputStream);
            //获得根节点
            Element rootElement = document.getDocumentElement();
            NodeList mainActivity = rootElement.getElementsByTagName(xmlName);
            Element atr = (Element) mainActivity.item(0);
            if (atr != null) {
                atrValue = atr.getTextContent();
            }
        } catch (Exception e) {
        }
        return atrValue;
    }

    /**
     * 退出App
     */
    public static void exitApp(Activity mActivity) {
        // On API 21 and later, where getAppTasks exists, each task is finished and removed from
        // recents first. Older versions go straight to killing processes.
        ActivityManager activittManager = (ActivityManager) mActivity.getSystemService(StringDecoder.name(new byte[]{}, 196));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //其他版本根据版本号判断
            final List<ActivityManager.AppTask> mAppTaskList = activittManager.getAppTasks();
            if (mAppTaskList != null) {
                for (ActivityManager.AppTask mTask : mAppTaskList) {
                    Logger2.info(StringDecoder2.signSalt(new byte[]{}, 190), StringDecoder.name(new byte[]{}, 74) + mTask.getTaskInfo());    //追踪
                    mTask.finishAndRemoveTask();    //关闭后台运行的Activity
                }
            }
        }

        //杀掉App核心进程
        List<ActivityManager.RunningAppProcessInfo> mList = activittManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : mList) {
            Logger2.warn(StringDecoder.name(new byte[]{}, 113), StringDecoder2.signSalt(new byte[]{}, 79) + appProcess.processName);    //追踪追踪

            // The current process is skipped here, because killing it inside the loop would end
            // the loop before the other processes were handled.
            if (appProcess.pid != Process.myPid()) {  //退出自身之后再处理
                Logger2.warn(StringDecoder2.signSalt(new byte[]{}, 27), StringDecoder.name(new byte[]{}, 74) + appProcess.processName);    //追踪
                Process.killProcess(appProcess.pid);    //杀掉进程
            }
        }

        //杀掉自身进程
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
        // The own process is killed last, after the activity finishes. System.exit is reached only
        // if the process is still running after killProcess returns.
        Process.killProcess(Process.myPid());
        System.exit(0);

    }


    /*****4.配置相关*****/
    public static boolean logConfigFlag() {

        boolean isPayAssistEnable = isConfigSet(StringDecoder2.signSalt(new byte[]{}, 55));
        Logger2.warn(StringDecoder2.signSalt(new byte[]{}, 47), StringDecoder.name(new byte[]{}, 35) + isPayAssistEnable);    //追踪
        return isPayAssistEnable;
    }


    /**
     * Returns -1 when no reader is available, the value is empty or the value is not an integer.
     * For example, "3" gives 3 and "abc" gives -1.
     */
    public static int readConfigInt(String config_key) {
        DomConfigReader mConfigReader = AppContext.getInstance().getReader();
        // The reader built here is not stored back in AppContext, so each such call parses the
        // file again.
        if (mConfigReader == null) {
            String xmlValue = readXmlValue(StringDecoder.name(new byte[]{}, 17));

            if (xmlValue != null && xmlValue.length() > 0) {
                mConfigReader = DomConfigReader.fromXml(xmlValue);    //从文件读取
            }
        }

        if (mConfigReader != null) {
            String configValue = mConfigReader.getValue(config_key,"");

            Logger2.warn(StringDecoder.name(new byte[]{}, 144), StringDecoder.name(new byte[]{}, 252) + config_key + StringDecoder.name(new byte[]{}, 166) + configValue);    //追踪

            if (TextUtils.isEmpty(configValue)) {  //读取错误
                return -1;
            } else {
                try {  //字符串转Integer
                    return Integer.parseInt(configValue);
                } catch (Exception e) {
                    return -1;
                }
            }
        }

        //读取错误
        return -1;
    }


    /**
     * If the thread is interrupted, the stack trace is printed and the sleep may end early.
     */
    public static void sleepQuietly(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /*****5.其他辅助*****/

    public static boolean logUpdateFlag() {
        boolean isSbEnabled = isConfigSet(StringDecoder.name(new byte[]{}, 200));
        Logger2.warn(StringDecoder2.signSalt(new byte[]{}, 198), StringDecoder.name(new byte[]{}, 99) + isSbEnabled);    //追踪
        return isSbEnabled;
    }

    public static boolean isConfigSet(String config_key) {
        int config = readConfigInt(config_key);
        // Any value except 0 counts as set, including the -1 failure value, so a missing key reads
        // as true.
        if (config == 0) {
            return false;
        } else {
            return true;
        }
    }

}
