/* Stand-in for the app's server: registrar.php keeps imei -> push token, enviarcmd.php hands the
   posted fields as a push to the token registered under imei. Runs on 127.0.0.1 in the app's JVM. */
package servidor;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

public class Servidor implements HttpHandler {
    public static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();
    private static String direccion;

    /** Starts the server once on a free port of 127.0.0.1 and gives its address. */
    public static synchronized String iniciar() throws Exception {
        if (direccion == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", new Servidor());
            http.start();
            direccion = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }
        return direccion;
    }

    @Override
    public void handle(HttpExchange intercambio) throws java.io.IOException {
        Map<String, String> campos = leerCampos(intercambio.getRequestBody());
        String pagina = intercambio.getRequestURI().getPath();
        int codigo = 404;
        if (pagina.endsWith("/registrar.php") && campos.get("imei") != null && campos.get("gcm") != null) {
            TOKENS.put(campos.get("imei"), campos.get("gcm"));
            codigo = 200;
        } else if (pagina.endsWith("/enviarcmd.php")) {
            codigo = GoogleCloudMessaging.entregar(TOKENS.get(campos.get("imei")), campos) ? 200 : 404;
        }
        intercambio.sendResponseHeaders(codigo, -1);
        intercambio.close();
    }

    private static Map<String, String> leerCampos(InputStream entrada) throws java.io.IOException {
        Map<String, String> campos = new HashMap<String, String>();
        Scanner cuerpo = new Scanner(entrada, "UTF-8").useDelimiter("\\A");
        for (String par : (cuerpo.hasNext() ? cuerpo.next() : "").split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                campos.put(par.substring(0, igual), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
            }
        }
        return campos;
    }
}
