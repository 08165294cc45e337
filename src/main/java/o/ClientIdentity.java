/*
 * Decides whether the peer certificate of an SSL session belongs to a given host name or IP
 * address. verify takes the first peer certificate. For input shaped like an IP address it
 * compares case-insensitively against the certificate's IP subject alternative names. Otherwise it
 * lowercases the name and tries each DNS alternative name through matchDomain. Only when the
 * certificate has no DNS names does it parse the subject distinguished name with ClientSettings
 * and match its first CN value, and any SSLException from the session gives false.
 */
package o;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class ClientIdentity implements HostnameVerifier {
    public static final ClientIdentity INSTANCE = new ClientIdentity();
    /**
     * Treats input as an address if it is hex digits, a colon, then hex digits, colons and dots
     * (IPv6 shape), or only digits and dots (IPv4 shape); it checks shape, not ranges, so "999.1"
     * also counts.
     */
    private static final Pattern IP_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    /**
     * Private so that INSTANCE is the only instance; the class keeps no per-instance state.
     */
    private ClientIdentity() {
    }

    @Override
    public final boolean verify(String str, SSLSession session) {
        try {
            // Only the first certificate of the chain, the peer's own, is examined;
            // getPeerCertificates throws SSLPeerUnverifiedException, a subclass of SSLException,
            // for an unverified peer, and the catch turns that into false.
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            if (IP_PATTERN.matcher(str).matches()) {
                // Type 7 selects iPAddress entries; IP input never falls through to DNS or CN
                // matching, so it is false unless one entry matches exactly.
                List<String> subjectAltNames = getSubjectAltNames(certificate, 7);
                int size = subjectAltNames.size();
                for (int i = 0; i < size; i++) {
                    if (str.equalsIgnoreCase(subjectAltNames.get(i))) {
                        return true;
                    }
                }
                return false;
            }
            // Locale.US keeps lowercasing independent of the default locale, where for example a
            // Turkish locale would turn 'I' into a dotless 'ı' and break the comparison.
            String hostname = str.toLowerCase(Locale.US);
            // Type 2 selects dNSName entries.
            List<String> dnsNames = getSubjectAltNames(certificate, 2);
            int size2 = dnsNames.size();
            for (int i2 = 0; i2 < size2; i2++) {
                if (matchDomain(hostname, dnsNames.get(i2))) {
                    return true;
                }
            }
            // The subject's common name is only consulted when there are no DNS names
            if (dnsNames.isEmpty()) {
                X500Principal subjectX500Principal = certificate.getSubjectX500Principal();
                // The cursor fields are reset, and chars gets its own copy of the DN, because the
                // value parsing below overwrites it in place while unescaping.
                ClientSettings clientSettings = new ClientSettings(subjectX500Principal);
                clientSettings.pos = 0;
                clientSettings.start = 0;
                clientSettings.end = 0;
                clientSettings.trimEnd = 0;
                clientSettings.chars = clientSettings.dn.toCharArray();
                // A null first type leaves commonName null, so the result is false.
                String attributeType = clientSettings.nextAttributeType();
                String commonName = null;
                if (attributeType != null) {
                    // Each pass reads one value at pos, then stops if its type is CN, or steps
                    // over a ',', ';' or '+' separator to the next type; the first CN in the DN
                    // wins.
                    while (clientSettings.pos != clientSettings.length) {
                        String value;
                        char c = clientSettings.chars[clientSettings.pos];
                        if (c == '\"') {
                            value = clientSettings.quotedValue();
                        } else if (c == '#') {
                            value = clientSettings.hexValue();
                        } else if (c == '+' || c == ',' || c == ';') {
                            // A separator right at the value start means an empty value.
                            value = "";
                        } else {
                            // pos is the read position and end the write position, so the
                            // unescaped value is compacted into chars from start to end.
                            clientSettings.end = clientSettings.start = clientSettings.pos;
                            while (true) {
                                if (clientSettings.pos >= clientSettings.length) {
                                    value = new String(clientSettings.chars, clientSettings.start, clientSettings.end - clientSettings.start);
                                    break;
                                }
                                char c1 = clientSettings.chars[clientSettings.pos];
                                if (c1 == ' ') {
                                    // Trailing spaces before a separator are not part of the value
                                    clientSettings.trimEnd = clientSettings.end;
                                    clientSettings.pos++;
                                    clientSettings.chars[clientSettings.end++] = ' ';
                                    while (clientSettings.pos < clientSettings.length
                                            && clientSettings.chars[clientSettings.pos] == ' ') {
                                        clientSettings.chars[clientSettings.end++] = ' ';
                                        clientSettings.pos++;
                                    }
                                    // Example: for "CN=a b ,O=x" the space after 'a' is followed
                                    // by 'b', so it stays; the space after 'b' is followed by ',',
                                    // so the value is cut at trimEnd and becomes "a b".
                                    if (clientSettings.pos == clientSettings.length
                                            || clientSettings.chars[clientSettings.pos] == ','
                                            || clientSettings.chars[clientSettings.pos] == '+'
                                            || clientSettings.chars[clientSettings.pos] == ';') {
                                        value = new String(clientSettings.chars, clientSettings.start, clientSettings.trimEnd - clientSettings.start);
                                        break;
                                    }
                                } else if (c1 == ';' || c1 == '+' || c1 == ',') {
                                    value = new String(clientSettings.chars, clientSettings.start, clientSettings.end - clientSettings.start);
                                    break;
                                } else if (c1 == '\\') {
                                    // escapedChar supplies the decoded character, written at end;
                                    // the increment then moves pos on by one more.
                                    clientSettings.chars[clientSettings.end++] = clientSettings.escapedChar();
                                    clientSettings.pos++;
                                } else {
                                    clientSettings.chars[clientSettings.end++] = c1;
                                    clientSettings.pos++;
                                }
                            }
                        }
                        // Types compare case-insensitively, so "CN" and "cn" both match.
                        if ("cn".equalsIgnoreCase(attributeType)) {
                            commonName = value;
                            break;
                        }
                        if (clientSettings.pos >= clientSettings.length) {
                            break;
                        }
                        char separator = clientSettings.chars[clientSettings.pos];
                        // Only a separator may follow a value; the IllegalStateException is not
                        // caught by the SSLException handler, so it leaves verify.
                        if (separator != ',' && separator != ';' && separator != '+') {
                            throw new IllegalStateException("Malformed DN: " + clientSettings.dn);
                        }
                        clientSettings.pos++;
                        attributeType = clientSettings.nextAttributeType();
                        if (attributeType == null) {
                            throw new IllegalStateException("Malformed DN: " + clientSettings.dn);
                        }
                    }
                }
                if (commonName != null) {
                    // The CN is held to the same wildcard rules as DNS names.
                    return matchDomain(hostname, commonName);
                }
            }
            return false;
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * Returns the string values of subject alternative names whose type number equals i. Each
     * entry is a list of type and value; entries with fewer than two elements, a null type or a
     * null value are skipped. A certificate without the extension, or one whose extension cannot
     * be parsed, gives an empty list.
     */
    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        List<String> arrayList = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == i) {
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Matches a lowercase host str against a certificate pattern str2. Both must be non-empty,
     * must not start with '.' and must not end with ".."; each gets a trailing '.', so
     * "example.com" and "example.com." compare equal. A pattern without '*' needs an exact match.
     */
    private static boolean matchDomain(String str, String str2) {
        if (!(str == null || str.length() == 0 || str.startsWith(".") || str.endsWith(".."))) {
            String str3;
            if (str2 != null && str2.length() != 0 && !str2.startsWith(".") && !str2.endsWith("..")) {
                if (!str.endsWith(".")) {
                    str = str + '.';
                }
                if (!str2.endsWith(".")) {
                    str2 = str2 + '.';
                }
                str3 = str2.toLowerCase(Locale.US);
                if (!str3.contains("*")) {
                    return str.equals(str3);
                }
                // 42 is '*': only a leading "*." wildcard with no other '*' is accepted, so
                // "f*.example.com" or "*.*.com" gives false.
                if (str3.startsWith("*.") && str3.indexOf(42, 1) == -1) {
                    // The wildcard must stand for at least one host character, so the host can't
                    // be shorter than the pattern.
                    if (str.length() < str3.length()) {
                        return false;
                    }
                    // A bare "*." pattern, from "*" or "*.", would match every single-label host,
                    // so it is refused.
                    if ("*.".equals(str3)) {
                        return false;
                    }
                    str3 = str3.substring(1);
                    if (!str.endsWith(str3)) {
                        return false;
                    }
                    int length = str.length() - str3.length();
                    if (length > 0 && str.lastIndexOf(46, length - 1) != -1) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
