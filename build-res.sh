#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars: each into target/aar/NAME, its classes.jar
# into target/classes (androidx.test's into target/test-classes, for Robolectric), then makes R
# and the resource table with Debian's aapt.
set -e
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
for aar in target/aars/*.aar; do
	name=$(basename "$aar" .aar)
	case "$name" in
		monitor-*|espresso-idling-resource-*) classes=target/test-classes ;;
		*) classes=target/classes ;;
	esac
	rm -rf "target/aar/$name"
	unzip -q -o "$aar" -d "target/aar/$name"
	if [ -f "target/aar/$name/classes.jar" ]; then
		unzip -q -o "target/aar/$name/classes.jar" -d "$classes"
	fi
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
	-M src/main/AndroidManifest.xml -S src/main/res -S target/aar/appcompat-v7-25.3.1/res \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J target/generated-sources/r -F target/resources.ap_
