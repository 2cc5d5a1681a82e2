/*
 * Process-wide uncaught exception handler. When external storage is available, it writes the
 * static fields of Build, the app's version name and the stack trace to crash.txt in a cache
 * directory; it then starts a toast thread and a process-kill thread. init must be called first.
 * It stores the context used for the package manager and the cache folder, installs this singleton
 * as the default handler and keeps the previous handler in defaultHandler.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    /**
     * Creates the single instance lazily; synchronized so that concurrent first calls share one
     * object.
     */
    public synchronized static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    // 当有未处理的异常发生的时候将会执行此方法
    // ex是未被处理的异常实例,thread是出现异常的线程实例
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Without storage the trace goes only to standard error, but the same toast and kill
        // threads still start.
        if (!BuildUtils.isSdCardAvailable()) {
            ex.printStackTrace();
            new CrashToastThread(this).start();
            new ProcessKillThread(this).start();
            return;
        }
        try {
            StringBuffer sb = new StringBuffer();
            // 系统信息
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                // Build's own fields are all static; a host (Robolectric) adds an instance field.
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);

                String name = field.getName();
                // Build fields are static, so a null receiver works. A null value is written as
                // "null".
                Object value = field.get(null);

                sb.append(name);
                sb.append("=");
                sb.append(value);
                sb.append("\n");
            }
            PackageManager pm = context.getPackageManager();
            // Appends this package's versionName on its own line; if the lookup fails, the catch
            // below handles it.
            sb.append(pm.getPackageInfo(context.getPackageName(), 0).versionName).append("\n");
            // 错误信息
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            ex.printStackTrace(pw);
            pw.flush();
            pw.close();
            sb.append(writer.toString());
            // 保存
            File cacheFolder = FileUtils.getCacheDirectory(context, "/examplevendor/exampleapp/cache");
            //错误日志文件名
            File f = new File(cacheFolder, "crash.txt");
            // createNewFile does nothing if crash.txt already exists, and FileWriter then
            // overwrites the file, so only the latest crash is kept.
            f.createNewFile();
            try (FileWriter fileWriter = new FileWriter(f)) {
                fileWriter.write(sb.toString());
            }
        } catch (Exception e) {

            // Any failure while gathering or writing is printed and ignored, so the toast and kill
            // threads below still start.
            e.printStackTrace();
        }
        // 提示异常退出
        new CrashToastThread(this).start();
        new ProcessKillThread(this).start();
    }
}
