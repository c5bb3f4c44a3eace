/*
 * Stand-in for the stock-loan print server that GenericTable.postUrl posts to (base + "PrintUtility"),
 * which is not part of this library. It answers a POST on /PrintUtility with a PDF of the posted table,
 * made with Apache PDFBox, and serves on this machine only.
 */
package com.qualemex.stkloan.printserver;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class PrintUtilityServer {
    private static final float MARGIN = 40, SIZE = 9, LEADING = 12;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/PrintUtility", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            byte[] pdf = render(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("PrintUtility serving on http://localhost:" + server.getAddress().getPort() + "/PrintUtility");
    }

    /** The posted form fields: name=value pairs joined by '&', values URL-encoded. */
    static Map<String, String> parse(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** The table as a PDF: the header, the column names, then colsNum cells a row, in columns of the posted widths. */
    static byte[] render(Map<String, String> f) throws IOException {
        String[] names = f.getOrDefault("columnNames", "").split("\\|");
        String[] widths = f.getOrDefault("columnWidths", "").split("\\|");
        String[] cells = f.getOrDefault("toTable", "").split("\\|", -1);
        int cols = Integer.parseInt(f.getOrDefault("colsNum", "0")), rows = Integer.parseInt(f.getOrDefault("rowsNum", "0"));
        PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.COURIER_BOLD), plain = new PDType1Font(Standard14Fonts.FontName.COURIER);
        float charWidth = plain.getWidth('0') / 1000 * SIZE;
        float[] xs = new float[cols];
        for (int c = 0, x = 0; c < cols; c++) {
            xs[c] = MARGIN + x * charWidth;
            x += Math.max(c < widths.length && !widths[c].isEmpty() ? Integer.parseInt(widths[c]) : 10, c < names.length ? names[c].length() : 0) + 2;
        }
        try (PDDocument doc = new PDDocument()) {
            PDPageContentStream out = null;
            float y = 0;
            for (int r = -1; r < rows; r++) {
                if (out == null || y < MARGIN) {
                    if (out != null) out.close();
                    PDPage page = new PDPage(new PDRectangle(PDRectangle.LETTER.getHeight(), PDRectangle.LETTER.getWidth()));
                    doc.addPage(page);
                    out = new PDPageContentStream(doc, page);
                    y = page.getMediaBox().getHeight() - MARGIN;
                    text(out, bold, 12, MARGIN, y, f.getOrDefault("header", ""));
                    y -= 2 * LEADING;
                    for (int c = 0; c < cols && c < names.length; c++) text(out, bold, SIZE, xs[c], y, names[c]);
                    y -= LEADING;
                }
                if (r < 0) continue;
                for (int c = 0; c < cols && r * cols + c < cells.length; c++) text(out, plain, SIZE, xs[c], y, cells[r * cols + c].trim());
                y -= LEADING;
            }
            out.close();
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            doc.save(pdf);
            return pdf.toByteArray();
        }
    }

    private static void text(PDPageContentStream out, PDType1Font font, float size, float x, float y, String s) throws IOException {
        out.beginText();
        out.setFont(font, size);
        out.newLineAtOffset(x, y);
        out.showText(s);
        out.endText();
    }
}
