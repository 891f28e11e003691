#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class paths, links the app's res/ and
# every library's res/ with aapt 1 into R.java and target/resources.ap_, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/r-txt"

# 1. Unpack each AAR once; its classes go to target/classes (test AARs to target/test-classes).
unpack() { # dir-of-aars dest-classes [dir whose AARs to skip]
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ -n "${3:-}" ] && [ -e "$3/$(basename "$aar")" ] && continue
    x="$t/aar-x/$(basename "$aar" .aar)"
    if [ ! -f "$x/.done" ]; then
      rm -rf "$x"; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
      # aapt 1 fix-ups: no format= on android: attrs, <id> as <item type="id">, @id/ forward refs.
      if [ -d "$x/res" ]; then
        find "$x/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<attr (format="[^"]*" )?name="android:([^"]*)"( format="[^"]*")?#<attr name="android:\2"#g' \
          -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
        find "$x/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
      touch "$x/.done"
    fi
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$t/aar" "$t/classes"
unpack "$t/aar-test" "$t/test-classes" "$t/aar"

# 2. Link: the app's res first, library res as overlays.
libres=()
for aar in "$t"/aar/*.aar; do
  x="$t/aar-x/$(basename "$aar" .aar)"
  [ -d "$x/res" ] && libres+=(-S "$x/res")
done
rm -rf "$t/generated-sources/r"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libres[@]}" \
  -I "$fw" -J "$t/generated-sources/r" --output-text-symbols "$t/r-txt" -F "$t/resources.ap_"

# 3. An R class per library package, holding that library's symbols with the app's ids.
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
declare -A symbols
for aar in "$t"/aar/*.aar; do
  x="$t/aar-x/$(basename "$aar" .aar)"
  [ -s "$x/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$app" ]; then symbols[$pkg]+=" $x/R.txt"; fi
done
for pkg in "${!symbols[@]}"; do
  out="$t/generated-sources/r/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  # Symbols that the linked resources no longer hold are skipped, as the Android Gradle Plugin does.
  awk -v pkg="$pkg" '
    NR == FNR { key = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; next }
    { key = $1 " " $2 " " $3; if (!(key in val) || (key in done)) next; done[key] = 1; types[$2] = 1
      line[$2] = line[$2] "    public static final " ($1 == "int[]" ? "int[] " : "int ") $3 " = " val[key] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"; for (ty in types) print "  public static final class " ty " {\n" line[ty] "  }"; print "}" }
  ' "$t/r-txt/R.txt" ${symbols[$pkg]} > "$out"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
PROPS
