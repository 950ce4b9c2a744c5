#!/bin/bash
# Run by Maven in generate-sources: puts the classes of the AARs that copy-dependencies left in
# target/aar onto the class paths, and makes R and the resources apk with Debian's aapt.
set -e
cd target
unpack() { # aar, classes folder
  x=aar/x/$(basename $1 .aar)
  rm -rf $x && mkdir -p $x
  unzip -qo $1 -d $x
  for jar in $x/classes.jar $x/libs/*.jar; do
    if [ -f $jar ]; then unzip -qo $jar -d $2; fi
  done
}
res= packages=
for aar in aar/main/*.aar; do
  unpack $aar classes
  package=$(grep -o 'package="[^"]*"' $x/AndroidManifest.xml | cut -d'"' -f2)
  if [ -s $x/R.txt ]; then packages=$packages:$package; fi
  # androidx resources clash with the support library's under aapt 1
  if [ -d $x/res ] && [[ $package != androidx.* ]]; then res="$res -S $x/res"; fi
done
for aar in aar/test/*.aar; do unpack $aar test-classes; done
rm -rf r && mkdir r
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -J r \
  --extra-packages ${packages#:} -F resources.ap_
javac -nowarn -d classes $(find r -name R.java)
# the config host stand-in's certificate, and the trust store the tests' JVM takes it from
if [ ! -f trust.p12 ]; then
  keytool -genkeypair -keystore host.p12 -storepass changeit -alias host -keyalg RSA -validity 3650 \
    -dname CN=config-host.example -ext SAN=dns:config-host.example
  keytool -exportcert -keystore host.p12 -storepass changeit -alias host -file host.crt
  keytool -importcert -noprompt -keystore trust.p12 -storepass changeit -alias host -file host.crt
fi
