#!/bin/bash
# Builds the replacement server (stubs/server/src, with the app's GPS packet classes it encodes with) into target/server-classes, and the certificate it
# presents for the https hosts the app calls (target/stub.p12), trusted by the tests through target/trust.p12.
# usage: bash stubs/server/build.sh <gson jar>
set -e
t=target
mkdir -p $t/server-classes
javac -nowarn -encoding UTF-8 -cp "$1" -sourcepath src/main/java -d $t/server-classes $(find stubs/server/src -name '*.java')
hosts=$(cat stubs/server/https-hosts | sed 's/^/dns:/' | paste -sd,)
if [ ! -f $t/stub.p12 ] || [ stubs/server/https-hosts -nt $t/stub.p12 ]; then
  rm -f $t/stub.p12 $t/trust.p12 $t/stub.crt
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$hosts" \
    -keystore $t/stub.p12 -storetype PKCS12 -storepass changeit >/dev/null
  keytool -exportcert -alias stub -keystore $t/stub.p12 -storepass changeit -file $t/stub.crt >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file $t/stub.crt -keystore $t/trust.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
